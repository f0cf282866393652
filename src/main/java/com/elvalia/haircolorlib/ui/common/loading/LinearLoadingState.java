/*
 * Four loading states whose ordinals follow the declared order, from Idle to Stop.
 */
package com.elvalia.haircolorlib.ui.common.loading;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LinearLoadingState {
    Idle,
    Start,
    AlmostReady,
    Stop;

    /**
     * Built once at class initialization, so getEntries avoids the array copy that each values()
     * call makes.
     */
    private static final EnumEntries<LinearLoadingState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<LinearLoadingState> getEntries() {
        return $ENTRIES;
    }
}
