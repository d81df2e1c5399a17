/*
 * Coroutine body that runs a read-only query over the playback and download tables and returns the
 * matching experience ids as a list of Long. invoke creates a fresh instance and returns whatever
 * invokeSuspend produces, so the caller receives the list directly.
 */
package playback.store;

import android.database.Cursor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import androidx.room.util.DBUtil;

import kotlinx.coroutines.CoroutineScope;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import java.util.ArrayList;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import kotlin.ResultKt;

import kotlin.Unit;

public final class ActiveExperienceIdsQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackDaos $daos;

    public ActiveExperienceIdsQuery(PlaybackDaos playbackDaos, Continuation continuation) {
        super(2, continuation);
        this.$daos = playbackDaos;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ActiveExperienceIdsQuery(this.$daos, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ActiveExperienceIdsQuery) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PlaybackDao playbackDao = this.$daos.playbackDao;
        // Selects experiences that have playback rows and whose last user load is later than the
        // last unload. A missing unload time counts as 0, so any positive load time qualifies, and
        // results are ordered by playback start time, oldest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "\nSELECT DISTINCT d.experienceId FROM playback p\nJOIN download d ON p.experienceId = d.experienceId\nWHERE d.lastLoadedByUser > COALESCE(d.lastUnloadedByUser, 0)\nORDER BY p.playbackStartTime ASC\n        ", 0);
        RoomDatabase database = (AimiRoomDatabase_Impl) playbackDao.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList list;
        try {
            // The list is sized to the row count up front, and with no matching rows it is
            // returned empty rather than null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }
}
