/*
 * Three attacher states; reordering them changes their ordinals and compareTo results.
 */
package com.elvalia.haircolorlib.ui.views.attacher;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AttacherState {
    IDLE,
    TAB_SELECTED,
    RECYCLERVIEW_SCROLLING;

    /**
     * Cached once, so callers get a read-only list without cloning values() each time.
     */
    private static final EnumEntries<AttacherState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AttacherState> getEntries() {
        return $ENTRIES;
    }
}
