package app.di;

import javax.inject.Provider;

/**
 * Calls the delegate until one call returns, then hands back that same result on every later
 * get(). A delegate that throws leaves nothing cached, so the next get() tries it again.
 */
public final class SingletonProvider<T> implements Provider<T> {
  /**
   * A sentinel distinct from every delegate result, so a delegate that returns null is cached like
   * any other value.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider<T> provider;
  public volatile Object instance = UNINITIALIZED;

  public SingletonProvider(Provider<T> delegate) {
    this.provider = delegate;
  }

  @SuppressWarnings("unchecked")
  @Override public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // Read the instance again after the delegate ran, so a recursive call is detected.
          instance = reentrantCheck(instance, result);
          /* The delegate is not used again once the instance is cached. */
          provider = null;
        }
      }
    }
    return (T) result;
  }

  public static Object reentrantCheck(Object currentInstance, Object newInstance) {
    // This method is called only when holding a lock.
    boolean isReentrant = currentInstance != UNINITIALIZED;
    if (isReentrant && currentInstance != newInstance) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + currentInstance + " & " + newInstance + ". This is likely "
          + "due to a circular dependency.");
    }
    return newInstance;
  }

  /** Returns a provider that caches the instance from the given delegate provider. */
  public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
    if (delegate == null) throw new NullPointerException();
    // This provider already caches, so it is returned as it is rather than wrapped a second time.
    if (delegate instanceof SingletonProvider) {
      return delegate;
    }
    return new SingletonProvider<>(delegate);
  }
}
