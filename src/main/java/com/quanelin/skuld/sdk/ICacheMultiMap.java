package com.quanelin.skuld.sdk;

import java.util.Collection;
import java.util.Map;

/**
 * 多键值Map
 *
 * @param <K> 键名类
 * @param <V> 键值类
 */
public interface ICacheMultiMap<K, V> extends Shutdown {

    /**
     * Adds one value under a key; a key can hold several values, unlike a plain Map.
     */
    void add(K key, V value);

    Collection<V> remove(K key);

    /**
     * The no-argument form removes every key at once and returns all that was held.
     */
    Map<K, Collection<V>> remove();

    int keyValuesSize(K key);

    int keysSize();

    int valuesSize();
}
