/*
 * Supplies the Hilt component builders. Each builder keeps the parent components handed to its
 * constructor, and its setter methods return the builder itself so calls chain. build() makes a
 * new component from those parents alone. The activity and view-model builders both take the
 * singleton and activity-retained components, while the retained and service builders take only
 * the singleton one.
 */
package app.di;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.components.ServiceComponent;
import android.app.Service;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The builders Hilt's managers ask the components for: each builds the next component down
 * (activity-retained, activity, view model) over the singleton component.
 */
public final class ComponentBuilders {
  /**
   * Private so the class serves only as a holder for its nested builders.
   */
  private ComponentBuilders() {}

  /** Builds the activity-retained component (ActivityRetainedComponentImpl). */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonComponent singletonComponent;

    public ActivityRetainedCBuilder(SingletonComponent singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      // The holder is not kept; build() uses only the singleton component.
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Each call returns a fresh component; nothing is cached between builds.
      return new ActivityRetainedComponentImpl(singletonComponent);
    }
  }

  /** Builds the activity component (the class named ViewModelComponent). */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonComponent singletonComponent;
    /**
     * The same retained component goes to each activity component this builder makes.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityCBuilder(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // The activity is not kept, so build() gives the same kind of component for any activity.
      return this;
    }

    @Override
    public ActivityComponent build() {
      return new ViewModelComponent(singletonComponent, activityRetainedComponent);
    }
  }

  /** Builds the view-model component (the class named ActivityComponent). */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonComponent singletonComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelCBuilder(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // Neither the handle nor the lifecycle (next setter) reaches the built component; only the
      // constructor's two components do.
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
      // Returns app.di.ActivityComponent typed as Hilt's ViewModelComponent.
      return new app.di.ActivityComponent(singletonComponent, activityRetainedComponent);
    }
  }

  /** Builds the service component (PlaybackServiceInjector), which injects the playback service. */
  public static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonComponent singletonComponent;

    public ServiceCBuilder(SingletonComponent singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      // The service is not kept; build() uses only the singleton component.
      return this;
    }

    @Override
    public ServiceComponent build() {
      // A new PlaybackServiceInjector on every call.
      return new PlaybackServiceInjector(singletonComponent);
    }
  }
}
