/*
 * Coroutine body that empties the playback table and then the playback setting table, each through
 * the shared delete-all statement of its own dao. The two deletes commit in separate transactions,
 * so a failure in the second leaves the first already committed. invoke runs it once and returns
 * Unit.
 */
package playback.store;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import androidx.room.SharedSQLiteStatement;

import S8.ClearTableStatement;

import kotlinx.coroutines.CoroutineScope;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.ResultKt;

import kotlin.Unit;

public final class ClearPlaybacksJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackDaos $daos;

    public ClearPlaybacksJob(PlaybackDaos playbackDaos, Continuation continuation) {
        super(2, continuation);
        this.$daos = playbackDaos;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearPlaybacksJob(this.$daos, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearPlaybacksJob job = (ClearPlaybacksJob) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PlaybackDaos daos = this.$daos;
        PlaybackDao playbackDao = daos.playbackDao;
        RoomDatabase playbackDatabase = (AimiRoomDatabase_Impl) playbackDao.database;
        // Room throws here when called on the main thread, so this job must be dispatched to a
        // background context.
        playbackDatabase.assertNotMainThread();
        SharedSQLiteStatement clearPlaybacks = (ClearTableStatement) playbackDao.deleteAllStatement;
        // The shared statement is acquired once and released in the outer finally, so it returns
        // to the dao even if the transaction or the delete throws.
        SupportSQLiteStatement playbackStatement = clearPlaybacks.acquire();
        try {
            playbackDatabase.beginTransaction();
            try {
                playbackStatement.executeUpdateDelete();
                // endTransaction commits only when this flag was set, so if executeUpdateDelete
                // throws, the delete is rolled back.
                playbackDatabase.setTransactionSuccessful();
            } finally {
                playbackDatabase.endTransaction();
            }
        } finally {
            clearPlaybacks.release(playbackStatement);
        }
        // The settings clear repeats the same acquire, transaction and release sequence against
        // the setting dao's database.
        PlaybackSettingDao settingDao = daos.settingDao;
        RoomDatabase settingDatabase = (AimiRoomDatabase_Impl) settingDao.database;
        settingDatabase.assertNotMainThread();
        SharedSQLiteStatement clearSettings = (ClearTableStatement) settingDao.deleteAllStatement;
        SupportSQLiteStatement settingStatement = clearSettings.acquire();
        try {
            settingDatabase.beginTransaction();
            try {
                settingStatement.executeUpdateDelete();
                settingDatabase.setTransactionSuccessful();
            } finally {
                settingDatabase.endTransaction();
            }
        } finally {
            clearSettings.release(settingStatement);
        }
        return Unit.INSTANCE;
    }
}
