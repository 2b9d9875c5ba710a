/*
 * Static map helper that stores a value when the key is missing or is mapped to null, so a null
 * value counts as absent.
 */
package com.quanelin.skuld.sdk.tools;

import java.util.Map;

/**
 * 集合工具
 */
public final class CollectionTools {

    private CollectionTools() {
        throw new Error("private tools");
    }

    /**
     * 键不存在或值为 null 时放入
     */
    public static <K, V> void putIfAbsent(Map<K, V> map, K key, V value) {
        if (map.get(key) == null) {
            map.put(key, value);
        }
    }
}
