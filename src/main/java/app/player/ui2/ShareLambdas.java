/*
 * Builds one static d0.b_2 from the ShareButtonContent singleton when the class loads.
 */
package app.player.ui2;

public abstract class ShareLambdas {
    public static final d0.b_2 lambda;

    static {
        ShareButtonContent content = ShareButtonContent.INSTANCE;
        lambda = new d0.b_2(-1301949249, content, false);
    }
}
