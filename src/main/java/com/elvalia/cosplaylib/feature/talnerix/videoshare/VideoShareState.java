/*
 * Closed set of states for the video share screen, each a stateless singleton subclass: canceled,
 * failed, processing, ready and saved.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import org.jetbrains.annotations.NotNull;

/**
 * Each subclass has no fields and a single INSTANCE, so a state can be matched with instanceof or
 * compared against that INSTANCE.
 */
public abstract class VideoShareState {

    public static final class CanceledState extends VideoShareState {

        @NotNull
        public static final CanceledState INSTANCE = new CanceledState();
    }

    public static final class FailedState extends VideoShareState {

        @NotNull
        public static final FailedState INSTANCE = new FailedState();
    }

    public static final class ProcessingState extends VideoShareState {

        @NotNull
        public static final ProcessingState INSTANCE = new ProcessingState();
    }

    public static final class ReadyState extends VideoShareState {

        @NotNull
        public static final ReadyState INSTANCE = new ReadyState();
    }

    public static final class SavedState extends VideoShareState {

        @NotNull
        public static final SavedState INSTANCE = new SavedState();
    }
}
