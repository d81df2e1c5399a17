package app.di;

public final class ActivityRetainedComponentImpl
    implements i8.a_2, i8.e_2, k8.a_2 {
  public final ActivityRetainedComponentImpl self;

  public final SingletonComponent singletonComponentRef;

  public final l8.d_2 savedStateFactory;

  public ActivityRetainedComponentImpl(SingletonComponent singletonComponent) {
    this.self = this;
    this.singletonComponentRef = singletonComponent;

    // Built once per component; every read of savedStateFactory returns this same wrapped
    // provider.
    savedStateFactory = l8.a_2.a(new ViewModelProviderFactory());
  }
}
