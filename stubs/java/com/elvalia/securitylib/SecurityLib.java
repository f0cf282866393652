/*
 * Stand-in for the native com.elvalia.securitylib.SecurityLib (absent here): its two values come
 * from a setting, the system properties "securitylib.b" (the key) and "securitylib.c" (the text
 * the key encrypts). None ships; while a property is unset, asking for it fails, and the caller
 * goes on without the value. The stand-in server checks no such value.
 */
package com.elvalia.securitylib;

import android.content.Context;

public final class SecurityLib {
    private SecurityLib() {}

    public static String b(Context context) {
        return setting("securitylib.b");
    }

    public static String c(Context context) {
        return setting("securitylib.c");
    }

    private static String setting(String name) {
        String value = System.getProperty(name);
        if (value == null || value.isEmpty()) throw new IllegalStateException(name + " is not set");
        return value;
    }
}
