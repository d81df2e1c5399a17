/*
 * Contract for driving a playback engine from coroutines. Each operation takes a continuation as
 * its last parameter and returns Object, which under Kotlin's calling convention is either the
 * result or the suspension marker. Many methods take a specific continuation subclass instead of a
 * plain Continuation, so each is tied to its own frame type. observeState, observeTracks and
 * observeMessages take no continuation and return their objects directly.
 */
package app.amos.data;

import artist.ArtistContinuation;
import audio.AudioContinuation;
import config.EngineConfig;
import fm.aimi.data.amos.models.AmosTrack;
import java.io.File;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import queue.QueueContinuation;
import queue.RatingContinuation;
import queue.StateContinuation;
import queue.TrackContinuation;
import recording.RecordingStartContinuation;
import recording.RecordingStopContinuation;
import sync.SyncContinuation;
import sync.SyncStateContinuation;
import volume.VolumeContinuation;

public interface PlaybackRepository {
    Object playTrackFromPosition(AmosTrack track, double start, double end, ContinuationImpl continuation);

    Object startAudio(AudioContinuation continuation);

    Object stopAudio(AudioContinuation continuation);

    Object applyConfig(EngineConfig config, ContinuationImpl continuation);

    Object clearQueue(QueueContinuation continuation);

    /**
     * artistId is a boxed Long, so callers may pass null.
     */
    Object cacheArtistList(Long artistId, ArtistContinuation continuation);

    Object trackThumbsUp(AmosTrack track, TrackContinuation continuation);

    Object requestPlaybackState(StateContinuation continuation);

    gb.A0_2 observeState();

    Object syncAll(SyncContinuation continuation);

    Object mapTrack(AmosTrack track, PlaybackContinuation continuation);

    Object logTimestamp(long timestamp, ContinuationImpl continuation);

    Object scoreThumbsUp(ContinuationImpl continuation);

    Object setTempoWarp(double tempo, ContinuationImpl continuation);

    Object setVolume(double volume, VolumeContinuation continuation);

    Object resumeAudio(AudioContinuation continuation);

    Object shuffleAllTracks(ContinuationImpl continuation);

    Object syncState(SyncStateContinuation continuation);

    Object startRecording(File file, long duration, RecordingStartContinuation continuation);

    /**
     * tracks is a raw Set, so the element type is not checked at compile time.
     */
    Object queueTracks(Set tracks, QueueContinuation continuation);

    Object stopRecording(RecordingStopContinuation continuation);

    gb.h_2 observeTracks();

    /**
     * Takes a SuspendLambda, so a lambda object itself serves as the continuation.
     */
    Object awaitEngine(SuspendLambda continuation);

    Object recordPlayback(long timestamp, ContinuationImpl continuation);

    Object setAudioBufferParams(int bufferSize, int bufferCount, AudioContinuation continuation);

    Object trackThumbsDown(AmosTrack track, RatingContinuation continuation);

    Object initialize(Continuation continuation);

    Object logEndTime(long timestamp, ContinuationImpl continuation);

    /**
     * trackId is a boxed Long and may be null, while experienceId and autoPlay are primitives and
     * always present.
     */
    Object loadExperience(long experienceId, boolean autoPlay, Long trackId, Continuation continuation);

    Object systemThumbsUp(TrackContinuation continuation);

    Object systemThumbsDown(RatingContinuation continuation);

    Object scoreThumbsDown(RatingContinuation continuation);

    Object skipTrack(TrackContinuation continuation);

    Object release(Continuation continuation);

    gb.h_2 observeMessages();

    Object setLoginToken(String token, ContinuationImpl continuation);
}
