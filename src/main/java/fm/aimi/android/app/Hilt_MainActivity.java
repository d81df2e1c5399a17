/*
 * Gives MainActivity its Hilt activity component and its injection. The constructor registers
 * MainActivityInjector to run once a context becomes available. The component manager is built
 * lazily on first request. The default view-model factory is Hilt's, wrapping the activity's own
 * factory.
 */
package fm.aimi.android.app;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.MainActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * MainActivity's Hilt base: its activity component (from the application's component through
 * Hilt's managers), injection once the context is available (MainActivityInjector), and Hilt's
 * view-model factory as the default one.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * The field is volatile so that the double-checked read in componentManager sees a fully built
   * manager set by another thread.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  public boolean injected = false;

  /**
   * The injector is registered in the constructor so it is in place before the activity receives
   * its context.
   */
  Hilt_MainActivity() {
    super();
    addOnContextAvailableListener(new MainActivityInjector((MainActivity) this));
  }

  @Override
  public final GeneratedComponentManager<?> componentManager() {
    // The manager is checked once without the lock and again inside it, so at most one manager is
    // ever created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
