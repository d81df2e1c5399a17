package app.di;

/**
 * Owns thirteen SwitchingProviders with ids 0 to 12, each tied to this component and its
 * singleton.
 */
public final class ActivityComponent implements h8.e_2, k8.a_2 {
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
    this.singletonComponent = singletonComponent;

    // Ids must stay unique and within 0 to 12, because SwitchingProvider.get switches on them and
    // throws AssertionError otherwise. this escapes before construction ends; singletonComponent
    // is assigned first and is read only later, when get runs.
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
}
