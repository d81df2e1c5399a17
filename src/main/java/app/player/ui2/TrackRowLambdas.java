/*
 * Builds one static d0.b_2 from the AnimatedCountText singleton when the class loads.
 */
package app.player.ui2;

public abstract class TrackRowLambdas {
    public static final d0.b_2 lambda;

    static {
        AnimatedCountText animatedCountText = AnimatedCountText.INSTANCE;
        lambda = new d0.b_2(-1960861027, animatedCountText, false);
    }
}
