/*
 * Coroutine body that reads the native recording state as an int and maps it to a RecordingState
 * constant by its position in the enum's entries. invoke runs it at once through a fresh copy from
 * create.
 */
package app.amos.data;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RecordingStateQuery extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosDataSource amosDataSource;

  public RecordingStateQuery(AmosDataSource amosDataSource, Continuation continuation) {
    super(2, continuation);
    this.amosDataSource = amosDataSource;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new RecordingStateQuery(this.amosDataSource, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((RecordingStateQuery) create((CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    EnumEntries thanFeatureMap = RecordingState.getEntries();
    int native_mode = amosDataSource.nativeModule.getRecordingState();
    // Any index outside the entries becomes RecordingState.Unknown. For example, with three
    // entries, 0 to 2 map directly, while -1 or 3 give Unknown. This ties the native numbers to
    // the order in which the enum constants are declared, so reordering them changes the mapping.
    return native_mode >= 0 && native_mode < thanFeatureMap.size() ? thanFeatureMap.get(native_mode) : RecordingState.Unknown;
  }
}
