/*
 * Wraps a HashMap behind fluent put, putAll, remove and clear calls that each return the builder
 * for chaining. The copying factory takes a snapshot of the given map, so later changes to that
 * map are not seen. map() returns the live internal map, not a copy.
 */
package com.quanelin.skuld.sdk.tools;

import java.util.HashMap;
import java.util.Map;

public class MapBuilders<K, V> {


    private Map<K, V> map = null;

    private MapBuilders() {
        map = new HashMap<>();
    }

    private MapBuilders(Map<K, V> map) {
        // A null argument fails here because the HashMap copy constructor reads the source map.
        this.map = new HashMap<>(map);
    }

    public static <K, V> MapBuilders<K, V> builder() {
        return new MapBuilders<>();
    }

    public static <K, V> MapBuilders<K, V> builder(Map<K, V> map) {
        return new MapBuilders<>(map);
    }

    public MapBuilders<K, V> clear() {
        this.map.clear();
        return this;
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public V get(K key) {
        return map.get(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public Map<K, V> map() {
        return map;
    }

    public MapBuilders<K, V> put(K key, V value) {
        this.map.put(key, value);
        return this;
    }

    public MapBuilders<K, V> putAll(Map<K, V> m) {
        this.map.putAll(m);
        return this;
    }

    public MapBuilders<K, V> remove(K key) {
        this.map.remove(key);
        return this;
    }

}
