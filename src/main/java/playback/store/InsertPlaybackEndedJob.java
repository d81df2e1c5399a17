/*
 * Coroutine body that records the end of a playback by passing a PlaybackEnded, holding the given
 * playback id and the current time, to the playback dao's update adapter. The write runs inside
 * one transaction off the main thread, and invoke discards the result and returns Unit.
 */
package playback.store;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import H3.EntityUpdateAdapter;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import java.time.Instant;

import androidx.room.RoomDatabase;

import kotlin.ResultKt;

import kotlin.Unit;

public final class InsertPlaybackEndedJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackDaos $daos;
    /**
     * Identifies the playback row to mark, and create copies it into every new instance.
     */
    public final long $playbackId;

    public InsertPlaybackEndedJob(PlaybackDaos playbackDaos, long playbackId, Continuation continuation) {
        super(2, continuation);
        this.$daos = playbackDaos;
        this.$playbackId = playbackId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InsertPlaybackEndedJob(this.$daos, this.$playbackId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InsertPlaybackEndedJob job = (InsertPlaybackEndedJob) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PlaybackDaos daos = this.$daos;
        // The end time is taken in milliseconds since the Unix epoch when the job runs, not when
        // it was created.
        long toEpochMilli = Instant.now().toEpochMilli();
        long playbackId = this.$playbackId;
        PlaybackEnded playbackEnded = new PlaybackEnded(playbackId, toEpochMilli);
        PlaybackDao playbackDao = daos.playbackDao;
        RoomDatabase database = (AimiRoomDatabase_Impl) playbackDao.database;
        database.assertNotMainThread();
        database.beginTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // update back.
        try {
            ((EntityUpdateAdapter) playbackDao.playbackEndedAdapter).handle(playbackEnded);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
