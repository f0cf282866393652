/*
 * Two stateless result kinds, each a singleton exposed through INSTANCE, so callers can compare by
 * identity.
 */
package com.elvalia.haircolorlib.util;

import org.jetbrains.annotations.NotNull;

public abstract class ResultState {

    /**
     * Carries no data; use INSTANCE rather than creating new objects.
     */
    public static final class Ready extends ResultState {

        @NotNull
        public static final Ready INSTANCE = new Ready();

    }

    public static final class Failed extends ResultState {

        @NotNull
        public static final Failed INSTANCE = new Failed();

    }
}
