/*
 * Enum that pairs each generation mode with a minimum and maximum number of selected images, read
 * through getMin and getMax.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SelectedImageCounts {
    AI_MIX(1, 4),
    AI_MIX_STICKER(1, 4),
    AI_MIX_MULTI(1, 4),
    AI_MIX_VIDEO(1, 4),
    FACE_SWAP(2, 4),
    ANIMATE_DIFF(2, 4),
    FACE_SWAP_MULTI(2, 4),
    FLUX(8, 12),
    FLUX_MULTI(4, 6),
    AI_AVATAR(10, 15);

    /**
     * Built once from values(), so getEntries always returns the same entries in declaration
     * order.
     */
    private static final EnumEntries<SelectedImageCounts> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int min;
    private final int max;

    /**
     * For example, FLUX stores min 8 and max 12; in every entry min is at most max.
     */
    SelectedImageCounts(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public final int getMax() {
        return this.max;
    }

    public final int getMin() {
        return this.min;
    }

    @NotNull
    public static EnumEntries<SelectedImageCounts> getEntries() {
        return $ENTRIES;
    }
}
