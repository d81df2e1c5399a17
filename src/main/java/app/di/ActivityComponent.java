/*
 * Gives Hilt the view model providers for an activity. The constructor creates thirteen
 * SwitchingProvider objects with ids 0 to 12, each tied to the shared SingletonComponent, and
 * getHiltViewModelMap pairs each one with a view model class name. SwitchingProvider.get switches
 * on that id and builds a new view model on every call, with no caching. It pulls each dependency
 * from the singleton component's providers. No assisted view models are offered, so the assisted
 * map is empty.
 */
package app.di;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class ActivityComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  public final SingletonComponent singletonComponent;
  public final SwitchingProvider mediaPlayerSwitch;
  public final SwitchingProvider mediaBrowserSwitch;
  public final SwitchingProvider playlistSwitch;
  public final SwitchingProvider searchSwitch;
  public final SwitchingProvider reviewSwitch;
  public final SwitchingProvider shareSwitch;
  public final SwitchingProvider accountSwitch;
  public final SwitchingProvider navigationSwitch;
  public final SwitchingProvider downloadSwitch;
  public final SwitchingProvider settingsSwitch;
  public final SwitchingProvider uploadSwitch;
  public final SwitchingProvider notificationSwitch;
  public final SwitchingProvider profileSwitch;

  public ActivityComponent(
      SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
    // Each SwitchingProvider also gets this singleton component, and its get() reads every
    // dependency from it.
    this.singletonComponent = singletonComponent;

    // The third argument is the id that SwitchingProvider.get switches on. Id 0 builds
    // app.artistbio.ArtistBioViewModel, so only the id, not the field name, decides which view
    // model a provider makes.
    mediaPlayerSwitch = new SwitchingProvider(singletonComponent, this, 0);
    mediaBrowserSwitch = new SwitchingProvider(singletonComponent, this, 1);
    playlistSwitch = new SwitchingProvider(singletonComponent, this, 2);
    searchSwitch = new SwitchingProvider(singletonComponent, this, 3);
    reviewSwitch = new SwitchingProvider(singletonComponent, this, 4);
    shareSwitch = new SwitchingProvider(singletonComponent, this, 5);
    accountSwitch = new SwitchingProvider(singletonComponent, this, 6);
    navigationSwitch = new SwitchingProvider(singletonComponent, this, 7);
    downloadSwitch = new SwitchingProvider(singletonComponent, this, 8);
    settingsSwitch = new SwitchingProvider(singletonComponent, this, 9);
    uploadSwitch = new SwitchingProvider(singletonComponent, this, 10);
    notificationSwitch = new SwitchingProvider(singletonComponent, this, 11);
    profileSwitch = new SwitchingProvider(singletonComponent, this, 12);
  }

  /** The view models by class name, in the order of the keys in ViewModelComponent. */
  @Override
  public Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
    // Sized for the thirteen puts below. ImmutableMap.Builder.build rejects a duplicate key with
    // IllegalArgumentException, so each class name may appear only once.
    ImmutableMap.Builder<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> builder = ImmutableMap.builderWithExpectedSize(13);
    // The raw cast turns the untyped provider into a Provider of ViewModel without any check. The
    // key must therefore name the class that this provider's id actually builds.
    builder.put("app.artistbio.ArtistBioViewModel", (javax.inject.Provider) mediaPlayerSwitch);
    builder.put("app.experience3.ExperienceViewModel", (javax.inject.Provider) mediaBrowserSwitch);
    builder.put("app.experience4.ExperienceViewModel", (javax.inject.Provider) playlistSwitch);
    builder.put("app.license.ui.LicenseViewModel", (javax.inject.Provider) searchSwitch);
    builder.put("app.player.ui2.PlaybackViewModel", (javax.inject.Provider) reviewSwitch);
    builder.put("app.account.FeedbackViewModel", (javax.inject.Provider) shareSwitch);
    builder.put("app.player.ui2.RecordingViewModel", (javax.inject.Provider) accountSwitch);
    builder.put("app.experience.search.ExperienceSearchViewModel", (javax.inject.Provider) navigationSwitch);
    builder.put("h9.c", (javax.inject.Provider) downloadSwitch);
    builder.put("app.sleeptimer.SleepTimerViewModel", (javax.inject.Provider) settingsSwitch);
    builder.put("b9.o", (javax.inject.Provider) uploadSwitch);
    builder.put("app.experience2.PlayerViewModel", (javax.inject.Provider) notificationSwitch);
    builder.put("app.experience2.TelemetryViewModel", (javax.inject.Provider) profileSwitch);
    // LazyClassKeyMap lets callers look up by Class while the keys stay strings, so no listed
    // class has to be loaded until it is looked up.
    return LazyClassKeyMap.of(builder.build());
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // An empty map, so this component offers no assisted view model factories.
    return ImmutableMap.of();
  }
}
