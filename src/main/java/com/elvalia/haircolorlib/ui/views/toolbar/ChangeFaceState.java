/*
 * Four toolbar states for the change-face control; ordinals follow the declaration order.
 */
package com.elvalia.haircolorlib.ui.views.toolbar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChangeFaceState {
    On,
    Off,
    Disabled,
    Hidden;

    /**
     * Built once, so getEntries returns a shared list without copying the constant array.
     */
    private static final EnumEntries<ChangeFaceState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ChangeFaceState> getEntries() {
        return $ENTRIES;
    }
}
