package app.di;

public final class ViewModelProviderFactory implements dagger.internal.Provider {
  @Override
  public final Object get() {
    // Returns a fresh lifecycle on every call; nothing is cached here.
    return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
  }
}
