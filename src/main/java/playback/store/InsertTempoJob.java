/*
 * Coroutine body that saves a tempo setting for an experience. It turns the Tempo into a setting
 * row of experience id, effect type and text value, then inserts that row through the setting
 * dao's insert adapter inside one transaction. invoke runs it once and returns Unit.
 */
package playback.store;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import L.EntityInsertAdapter;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import androidx.room.RoomDatabase;

import kotlin.ResultKt;

import kotlin.Unit;

public final class InsertTempoJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackDaos $daos;
    public final long $experienceId;
    public final Tempo $tempo;

    public InsertTempoJob(PlaybackDaos playbackDaos, long experienceId, Tempo tempo, Continuation continuation) {
        super(2, continuation);
        this.$daos = playbackDaos;
        this.$experienceId = experienceId;
        this.$tempo = tempo;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InsertTempoJob(this.$daos, this.$experienceId, this.$tempo, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InsertTempoJob job = (InsertTempoJob) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PlaybackSettingDao settingDao = this.$daos.settingDao;
        Tempo tempo = this.$tempo;
        // The setting row stores the effect type by ordinal and its value as text.
        long effectType = EffectType.Tempo.ordinal();
        // String.valueOf renders the double, so an offset of 3 is stored as "3.0" and -2.5 as
        // "-2.5".
        String settingValue = String.valueOf(tempo.offsetBpm);
        long experienceId = this.$experienceId;
        TempoRow tempoRow = new TempoRow(experienceId, effectType, settingValue);
        RoomDatabase database = (AimiRoomDatabase_Impl) settingDao.database;
        // Room rejects this call on the main thread, so callers must run the job on a background
        // dispatcher.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((EntityInsertAdapter) settingDao.insertAdapter).insert(tempoRow);
            // Without this call endTransaction rolls the insert back, which is what happens if the
            // adapter throws.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
