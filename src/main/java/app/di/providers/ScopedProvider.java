/*
 * Uses double-checked locking around a sentinel, so the first value is produced once and later
 * reads skip the lock. The delegate is released after use.
 */
package app.di.providers;

/**
 * Wraps a provider so that the first value it returns is cached and handed out on every later call.
 */
public final class ScopedProvider implements Provider {
  /**
   * A sentinel object is used instead of null, so a delegate that returns null still counts as
   * initialized.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider delegate;
  public volatile Object instance;

  public static Provider of(Provider delegate) {
    // Avoids wrapping twice by returning an already scoped provider as it is.
    if (delegate instanceof ScopedProvider) {
      return delegate;
    }

    ScopedProvider scopedProvider = new ScopedProvider();
    scopedProvider.instance = UNINITIALIZED;
    scopedProvider.delegate = delegate;
    return scopedProvider;
  }

  @Override
  public final Object get() {
    Object localInstance = instance;
    if (localInstance == UNINITIALIZED) {
      synchronized (this) {
        localInstance = instance;
        if (localInstance == UNINITIALIZED) {
          localInstance = delegate.get();
          Object instance2 = instance;
          // delegate.get() may call get on this same provider from the same thread, because the
          // lock is reentrant, and store a value. A second result that differs means a cycle, so
          // it throws.
          if (instance2 != UNINITIALIZED && instance2 != localInstance) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning"
                    + " different results: "
                    + instance2
                    + " & "
                    + localInstance
                    + ". This is likely due to a circular dependency.");
          }
          instance = localInstance;
          // Dropping the delegate lets it be garbage collected once the value is cached.
          delegate = null;
        }
      }
    }
    return localInstance;
  }
}
