package app.di;

public final class ViewModelProviderFactory implements l8.d_2 {
  @Override
  public final Object get() {
    // Returns a fresh h8.h_2 on every call; nothing is cached here.
    return new h8.h_2();
  }
}
