/*
 * Implements the Guava Cache interface by passing each call, unchanged, to the cache returned from
 * delegate(), so a subclass overrides only the operations it wants to alter. The abstract outer
 * class asks for the delegate on every call. The nested SimpleForwardingCache instead keeps one
 * fixed delegate supplied at construction. Both return that same delegate from delegateObject,
 * which connects them to ForwardingObject.
 */
package analytics;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;

import javax.annotation.Nullable;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheStats;
import com.google.common.collect.ImmutableMap;

@GwtCompatible
public abstract class ForwardingCache<K, V> extends ForwardingObject
    implements Cache<K, V> {

  @Override
  protected Object delegateObject() {
    return delegate();
  }
  protected ForwardingCache() {}

  /**
   * Invoked afresh by each forwarding method, so an implementation may hand back a different cache
   * over time; a null result makes the calling method throw NullPointerException.
   */
  protected abstract Cache<K, V> delegate();

  @Override
  @Nullable
  public V getIfPresent(Object key) {
    return delegate().getIfPresent(key);
  }

  @Override
  public V get(K key, Callable<? extends V> valueLoader)
      throws ExecutionException {
    return delegate().get(key, valueLoader);
  }

  @Override
  public ImmutableMap<K, V> getAllPresent(
      Iterable<?> keys) {
    return delegate().getAllPresent(keys);
  }

  @Override
  public void put(K key, V value) {
    delegate().put(key, value);
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> m) {
    delegate().putAll(m);
  }

  @Override
  public void invalidate(Object key) {
    delegate().invalidate(key);
  }

  @Override
  public void invalidateAll(Iterable<?> keys) {
    delegate().invalidateAll(keys);
  }

  @Override
  public void invalidateAll() {
    delegate().invalidateAll();
  }

  @Override
  public long size() {
    return delegate().size();
  }

  @Override
  public CacheStats stats() {
    return delegate().stats();
  }

  @Override
  public ConcurrentMap<K, V> asMap() {
    return delegate().asMap();
  }

  @Override
  public void cleanUp() {
    delegate().cleanUp();
  }

  @GwtCompatible
  public abstract static class SimpleForwardingCache<K, V>
      extends ForwardingCache<K, V> {
    /**
     * Assigned once in the constructor and never reassigned, so every forwarded call reaches the
     * same cache.
     */
    private final Cache<K, V> delegate;

    @Override
    protected Object delegateObject() {
      return delegate();
    }

    protected SimpleForwardingCache(Cache<K, V> delegate) {
      // A null delegate is rejected here with NullPointerException rather than failing later on
      // the first forwarded call.
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    protected final Cache<K, V> delegate() {
      return delegate;
    }

  }

}
