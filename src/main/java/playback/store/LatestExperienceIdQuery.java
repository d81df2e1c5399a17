/*
 * Coroutine body that looks up the experience id of the most recently started playback and returns
 * it as a Long, or null when the playback table is empty or the id column is null. invoke returns
 * invokeSuspend's result directly.
 */
package playback.store;

import android.database.Cursor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import androidx.room.util.DBUtil;

import kotlinx.coroutines.CoroutineScope;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import kotlin.ResultKt;

import kotlin.Unit;

public final class LatestExperienceIdQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackDaos $daos;

    public LatestExperienceIdQuery(PlaybackDaos playbackDaos, Continuation continuation) {
        super(2, continuation);
        this.$daos = playbackDaos;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LatestExperienceIdQuery(this.$daos, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LatestExperienceIdQuery) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PlaybackDao playbackDao = this.$daos.playbackDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT experienceId FROM playback ORDER BY playbackStartTime DESC LIMIT 1;", 0);
        RoomDatabase database = (AimiRoomDatabase_Impl) playbackDao.database;
        database.assertNotMainThread();
        // Passing false skips copying the cursor, and null means no cancellation signal is used.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Ordering by start time descending with LIMIT 1 leaves at most one row, so only the
            // first row is read.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            // The cursor and the acquired query are released in finally, even after the early
            // return.
            cursor.close();
            query.release();
        }
    }
}
