/*
 * An activity-level component that holds the singleton and retained components. a() builds the set
 * of view model class names, each mapped to TRUE and wrapped in LazyClassKeyMap. getViewModelKeys
 * returns that map, and getHiltInternalFactoryFactory hands it to Hilt's default factory along
 * with a fresh ViewModelCBuilder. Every call builds a new map.
 */
package app.di;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class ViewModelComponent
    implements dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, ComponentBase {
  public final SingletonComponent singletonComponent;
  public final ActivityRetainedComponentImpl activityRetainedComponent;

  public ViewModelComponent(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  // Class names of the types that SwitchingProvider creates.
  public final Map<Class<?>, Boolean> a() {
    // These thirteen names match the ones ActivityComponent.getHiltViewModelMap pairs with
    // providers; keep both lists in step when adding or removing a view model.
    ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(13);
    // The same TRUE value is used for every entry.
    Boolean value = Boolean.TRUE;
    builder.put("app.artistbio.ArtistBioViewModel", value);
    builder.put("app.experience3.ExperienceViewModel", value);
    builder.put("app.experience4.ExperienceViewModel", value);
    builder.put("app.license.ui.LicenseViewModel", value);
    builder.put("app.player.ui2.PlaybackViewModel", value);
    builder.put("app.account.FeedbackViewModel", value);
    builder.put("app.player.ui2.RecordingViewModel", value);
    builder.put("app.experience.search.ExperienceSearchViewModel", value);
    builder.put("h9.c", value);
    builder.put("app.sleeptimer.SleepTimerViewModel", value);
    builder.put("b9.o", value);
    builder.put("app.experience2.PlayerViewModel", value);
    builder.put("app.experience2.TelemetryViewModel", value);
    // build() throws IllegalArgumentException if a name was put twice.
    ImmutableMap<String, Boolean> keys = builder.build();
    // Wrapping keeps the keys as strings, so no listed class is loaded just to build the map.
    return LazyClassKeyMap.of(keys);
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    return a();
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ComponentBuilders.ViewModelCBuilder(singletonComponent, activityRetainedComponent);
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Calls a() again, so the factory gets its own newly built map rather than the one
    // getViewModelKeys returned.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(a(), getViewModelComponentBuilder());
  }
}
