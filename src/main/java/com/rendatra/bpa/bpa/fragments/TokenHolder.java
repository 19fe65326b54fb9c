/*
 * Keeps one string in a static field shared across the process. It is null until setValue runs,
 * and each call overwrites it.
 */
package com.rendatra.bpa.bpa.fragments;

public final class TokenHolder {
    public static String value;

    public static final String getValue() {
        return value;
    }

    public static final void setValue(String value) {
        TokenHolder.value = value;
    }
}
