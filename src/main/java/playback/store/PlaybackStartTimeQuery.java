/*
 * Coroutine body that finds the most recent playback start time recorded for one experience and
 * returns it as an Instant. It returns null when that experience has no playback or a null start
 * time. invoke returns invokeSuspend's result directly.
 */
package playback.store;

import android.database.Cursor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import androidx.room.util.DBUtil;

import kotlinx.coroutines.CoroutineScope;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import java.time.Instant;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import kotlin.ResultKt;

import kotlin.Unit;

public final class PlaybackStartTimeQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackDaos $daos;
    public final long $experienceId;

    public PlaybackStartTimeQuery(PlaybackDaos playbackDaos, long experienceId, Continuation continuation) {
        super(2, continuation);
        this.$daos = playbackDaos;
        this.$experienceId = experienceId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PlaybackStartTimeQuery(this.$daos, this.$experienceId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlaybackStartTimeQuery) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PlaybackDao playbackDao = this.$daos.playbackDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT playbackStartTime FROM playback where experienceId = ? ORDER BY playbackStartTime DESC LIMIT 1;", 1);
        // The experience id fills the single placeholder declared by the argument count of 1
        // passed to acquire.
        query.bindLong(1, this.$experienceId);
        RoomDatabase database = (AimiRoomDatabase_Impl) playbackDao.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, query, false, null);
        Instant instant;
        Number startTime;
        try {
            boolean moveToFirst = cursor.moveToFirst();
            instant = null;
            // A missing row and a null column are treated alike, and both leave startTime null.
            if (moveToFirst && !cursor.isNull(0)) {
                startTime = cursor.getLong(0);
            } else {
                startTime = null;
            }
        } finally {
            // The cursor is closed and the pooled query released in finally, before the value is
            // converted.
            cursor.close();
            query.release();
        }
        // The stored value is epoch milliseconds, so 1500 becomes an Instant one and a half
        // seconds after the Unix epoch. With no start time the result is instant, which is null at
        // this point.
        return startTime != null ? Instant.ofEpochMilli(startTime.longValue()) : instant;
    }
}
