/*
 * Linear search for a string by equals; a null array or a null item gives false, and null elements
 * never match.
 */
package com.mirorix.sj.utils;

public class Util {

    public static boolean contain(String[] items, String item) {
        if (items == null || item == null) {
            return false;
        }
        for (String s : items) {
            if (item.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
