/*
 * Represents network status as stateless singletons, Error, Success and Loading, each reached through
 * its INSTANCE field, so a status can be checked by reference identity.
 */
package com.elvalia.facelib.util;

import org.jetbrains.annotations.NotNull;

public abstract class NetworkState {
    public static final class Error extends NetworkState {
        @NotNull
        public static final Error INSTANCE;

        static {
            INSTANCE = new Error();
        }
    }

    /** Analysis finished without error. */
    public static final class Success extends NetworkState {
        @NotNull
        public static final Success INSTANCE;

        static {
            INSTANCE = new Success();
        }
    }

    public static final class Loading extends NetworkState {
        @NotNull
        public static final Loading INSTANCE;

        static {
            INSTANCE = new Loading();
        }
    }
}
