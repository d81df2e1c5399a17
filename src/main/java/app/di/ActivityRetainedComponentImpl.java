/*
 * Hands out activity component builders and a single retained lifecycle per instance. The
 * lifecycle provider wraps ViewModelProviderFactory in DoubleCheck. That factory makes a fresh
 * RetainedLifecycleImpl on its first call, and every later getActivityRetainedLifecycle returns
 * that cached object.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl
    implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  public final ActivityRetainedComponentImpl self;

  public final SingletonComponent singletonComponentRef;

  public final Provider savedStateFactory;

  public ActivityRetainedComponentImpl(SingletonComponent singletonComponent) {
    this.self = this;
    this.singletonComponentRef = singletonComponent;

    savedStateFactory = DoubleCheck.provider(new ViewModelProviderFactory());
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // Builds a new builder on each call; every builder shares this retained component and the same
    // singleton component.
    return new ComponentBuilders.ActivityCBuilder(singletonComponentRef, this);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The cast holds because the cached object is the RetainedLifecycleImpl made by
    // ViewModelProviderFactory.
    return (ActivityRetainedLifecycle) savedStateFactory.get();
  }
}
