/*
 * Coroutine body that fetches the theme counts of one experience from the native module as JSON,
 * decodes them, and returns an AmosLocalThemeCountMessage with the total and downloaded theme
 * counts. It returns null if decoding fails. The experience id is fixed at construction and
 * carried into each copy that create makes.
 */
package app.amos.data;

import kotlin.ResultKt;

import fm.aimi.data.amos.models.AmosLocalThemeCountMessage;
import fm.aimi.data.amos.models.JsonLocalThemeCountMessage;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LocalThemeCountQuery extends SuspendLambda implements Function2<Object, Object, Object> {

  public final long experienceId;
  public final AmosDataSource repository;

  /**
   * The id comes first and the data source last, unlike most of the sibling queries; create keeps
   * this same order.
   */
  public LocalThemeCountQuery(long experienceId, Continuation continuation, AmosDataSource amosDataSource) {
    super(2, continuation);
    this.repository = amosDataSource;
    this.experienceId = experienceId;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new LocalThemeCountQuery(
        experienceId,
        continuation,
        repository);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((LocalThemeCountQuery) create((CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    String themeCounts = repository.nativeModule.getLocalExperienceThemeCount(experienceId);
    Object decoded;
    try {
      decoded = EngineCalls.decode(themeCounts, JsonLocalThemeCountMessage.Companion.serializer());
    } catch (Throwable e) {
      // Any decoding Throwable becomes a Result failure, which is mapped to a null return instead
      // of being thrown.
      decoded = ResultKt.createFailure(e);
    }
    JsonLocalThemeCountMessage json =
        (JsonLocalThemeCountMessage) (decoded instanceof Result.Failure ? null : decoded);
    return json == null ? null : new AmosLocalThemeCountMessage(
        json.getThemeCount(),
        json.getDownloadedThemeCount(),
        null);
  }
}
