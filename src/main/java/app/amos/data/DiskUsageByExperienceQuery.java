/*
 * Coroutine body that asks the native module for a JSON disk usage summary and turns it into a map
 * from experience id to bytes used. A null summary, or JSON that fails to decode as a list of
 * usage messages, yields an empty map instead of an error.
 */
package app.amos.data;

import kotlin.ResultKt;

import fm.aimi.data.amos.models.JsonExperienceDataUsageMessage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class DiskUsageByExperienceQuery extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosDataSource repository;

  public DiskUsageByExperienceQuery(AmosDataSource repository, Continuation continuation) {
    super(2, continuation);
    this.repository = repository;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new DiskUsageByExperienceQuery(repository, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((DiskUsageByExperienceQuery) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    String json = repository.nativeModule.getDiskUsageSummary();
    Map emptyMap = MapsKt.emptyMap();
    if (json == null) {
      return emptyMap;
    }
    Object decoded;
    try {
      decoded = EngineCalls.decode(json, new ArrayListSerializer(JsonExperienceDataUsageMessage.Companion.serializer()));
    } catch (Throwable e) {
      // Any Throwable from decoding is kept as a Result failure. The next step turns that failure
      // into null, so the caller gets an empty map.
      decoded = ResultKt.createFailure(e);
    }
    List list = (List) (decoded instanceof Result.Failure ? null : decoded);
    if (list == null) {
      return emptyMap;
    }
    Iterable iterable = (Iterable) list;
    // Sizes the map for the list so it does not rehash. For example, 20 messages give mapCapacity
    // 27, while 5 give 7, which is then raised to the floor of 16.
    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    int initialCapacity = capacity < 16 ? 16 : capacity;
    Map map = new LinkedHashMap<>(initialCapacity);
    // The map keeps the order of the list. A repeated experience id keeps the bytes of its last
    // message.
    for (JsonExperienceDataUsageMessage message : (Iterable<JsonExperienceDataUsageMessage>) iterable) {
      long experienceId = message.getExperienceId();
      Long key = new Long(experienceId);
      long bytes = message.getBytes();
      map.put(key, new Long(bytes));
    }
    return map;
  }
}
