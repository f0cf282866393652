/*
 * Three display events for the gender-swap control; two show it, with or without a tip, and one
 * hides it.
 */
package com.elvalia.haircolorlib.ui.views.bottomaction.genderswap;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum GenderSwapEvent {
    ShowWithTip,
    ShowWithoutTip,
    Hidden;

    /**
     * Created once at class initialization and reused by every getEntries call.
     */
    private static final EnumEntries<GenderSwapEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GenderSwapEvent> getEntries() {
        return $ENTRIES;
    }
}
