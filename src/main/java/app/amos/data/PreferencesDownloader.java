package app.amos.data;

import app.ui.ButtonKt;

import com.launchdarkly.sdk.android.E_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import logging.Logging;

/**
 * Logs, then returns whatever downloadUserPreferences() gives, unchanged. The body never suspends.
 */
public final class PreferencesDownloader extends SuspendLambda implements Function2 {

  public final AmosDataSource repository;

  public PreferencesDownloader(AmosDataSource repository, Continuation continuation) {
    super(2, continuation);
    this.repository = repository;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    // The scope argument is not kept; only the repository carries over to the new instance.
    return new PreferencesDownloader(this.repository, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((PreferencesDownloader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ButtonKt.throwOnFailure($result);
    E_2 e = Logging.logger;
    Object[] objArr = new Object[0];
    e.getClass();
    E_2.G(objArr);
    // No null check or conversion is done here; the native result goes straight to the caller.
    return repository.nativeModule.downloadUserPreferences();
  }
}
