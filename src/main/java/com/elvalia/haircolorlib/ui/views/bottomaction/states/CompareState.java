/*
 * Three compare-control states whose ordinals follow the declared order, Active first.
 */
package com.elvalia.haircolorlib.ui.views.bottomaction.states;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CompareState {
    Active,
    Passive,
    Hidden;

    /**
     * Cached read-only list built once from values() when the class initializes.
     */
    private static final EnumEntries<CompareState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CompareState> getEntries() {
        return $ENTRIES;
    }
}
