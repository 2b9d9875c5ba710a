/*
 * Argument checks that throw on failure and otherwise return the checked value where there is one,
 * so a call can sit inline in an assignment.
 */
package com.quanelin.skuld.sdk.tools;

/**
 * 参数检查
 */
public final class Preconditions {

    private Preconditions() {
        throw new Error("private tools");
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Null and empty both throw IllegalArgumentException rather than NullPointerException, while a
     * blank string such as " " passes.
     */
    public static String checkNotNullOrEmpty(String string, String errorMessage) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException(errorMessage);
        }
        return string;
    }
}
