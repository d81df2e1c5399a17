/*
 * Coroutine body that inserts a playback row for an experience, stamped with the current time in
 * epoch milliseconds, and returns the new row id as a Long. Unlike the Unit-returning jobs, invoke
 * passes invokeSuspend's result straight back to the caller.
 */
package playback.store;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import H3.InsertPlaybackStatement;

import kotlin.jvm.functions.Function2;

import androidx.room.SharedSQLiteStatement;

import kotlinx.coroutines.CoroutineScope;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import java.time.Instant;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.ResultKt;

import kotlin.Unit;

public final class InsertPlaybackStartJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackDaos $daos;
    public final long $experienceId;

    public InsertPlaybackStartJob(PlaybackDaos playbackDaos, long experienceId, Continuation continuation) {
        super(2, continuation);
        this.$daos = playbackDaos;
        this.$experienceId = experienceId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InsertPlaybackStartJob(this.$daos, this.$experienceId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InsertPlaybackStartJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PlaybackDaos daos = this.$daos;
        long experienceId = this.$experienceId;
        long toEpochMilli = Instant.now().toEpochMilli();
        PlaybackDao playbackDao = daos.playbackDao;
        RoomDatabase database = (AimiRoomDatabase_Impl) playbackDao.database;
        database.assertNotMainThread();
        database.beginTransaction();
        long rowId;
        try {
            // The dao's shared insert statement is reused. It is acquired here and released in the
            // finally below, before the transaction is marked successful, so it is returned even
            // if binding or inserting throws.
            SharedSQLiteStatement insertStatement = (InsertPlaybackStatement) playbackDao.insertPlaybackStatement;
            SupportSQLiteStatement statement = insertStatement.acquire();
            try {
                // Placeholder 1 takes the experience id and placeholder 2 the start time. For
                // example, experience 42 started at 1000 ms binds 42 and then 1000.
                statement.bindLong(1, experienceId);
                statement.bindLong(2, toEpochMilli);
                // SQLite's insert reports the new rowid, which becomes this job's result once the
                // transaction commits.
                rowId = statement.executeInsert();
            } finally {
                insertStatement.release(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return new Long(rowId);
    }
}
