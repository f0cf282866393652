/*
 * Two-state sticker marker, filled or empty, built as subclasses of an abstract base, each with
 * one shared INSTANCE that callers can compare by identity.
 */
package com.elvalia.cosplaylib.sticker;

import org.jetbrains.annotations.NotNull;

public abstract class StickerState {

    public static final class Filled extends StickerState {
        @NotNull
        public static final Filled INSTANCE = new Filled();
    }

    public static final class Empty extends StickerState {
        @NotNull
        public static final Empty INSTANCE = new Empty();
    }

}
