/*
 * Builds one static d0.b_2 from the TrackNameLookup singleton when the class loads.
 */
package app.player.ui2;

public abstract class TrackActionLambdas {
    public static final d0.b_2 lambda;

    static {
        TrackNameLookup content = TrackNameLookup.INSTANCE;
        lambda = new d0.b_2(-1345839096, content, false);
    }
}
