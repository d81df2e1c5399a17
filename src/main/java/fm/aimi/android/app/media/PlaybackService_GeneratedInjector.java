/*
 * Declares the single method that Hilt_PlaybackService.inject calls to fill a PlaybackService.
 */
package fm.aimi.android.app.media;

public interface PlaybackService_GeneratedInjector {
    void injectPlaybackService(PlaybackService playbackService);
}
