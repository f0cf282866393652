/*
 * Represents the stages an app-open ad can be in (idle, loading, loaded, load failed, showing,
 * shown, dismissed). Each stage is a final subclass with no fields, reached through its shared
 * INSTANCE, so callers tell states apart by identity or type and never by data.
 */
package com.elvalia.adlib.formats.appopen;

import org.jetbrains.annotations.NotNull;

/**
 * Declares no members of its own. Any state-dependent behaviour has to come from checking which
 * subclass a value is.
 */
public abstract class AppOpenState {
    public static final class Idle extends AppOpenState {
        @NotNull
        public static final AppOpenState.Idle INSTANCE = new AppOpenState.Idle();
    }

    public static final class Loading extends AppOpenState {
        @NotNull
        public static final AppOpenState.Loading INSTANCE = new AppOpenState.Loading();
    }

    public static final class Loaded extends AppOpenState {
        @NotNull
        public static final AppOpenState.Loaded INSTANCE = new AppOpenState.Loaded();
    }

    public static final class LoadFailed extends AppOpenState {
        @NotNull
        public static final AppOpenState.LoadFailed INSTANCE = new AppOpenState.LoadFailed();
    }

    public static final class Showing extends AppOpenState {
        @NotNull
        public static final AppOpenState.Showing INSTANCE = new AppOpenState.Showing();
    }

    public static final class Shown extends AppOpenState {
        @NotNull
        public static final AppOpenState.Shown INSTANCE = new AppOpenState.Shown();
    }

    public static final class Dismissed extends AppOpenState {
        @NotNull
        public static final AppOpenState.Dismissed INSTANCE = new AppOpenState.Dismissed();
    }
}
