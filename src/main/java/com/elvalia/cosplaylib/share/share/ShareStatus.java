/*
 * Outcome of a share attempt: no app was found for it, it was shared, or it failed. getEntries
 * lists the three in declaration order.
 */
package com.elvalia.cosplaylib.share.share;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ShareStatus {
    NO_APP_FOUND,
    SHARED,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ShareStatus> getEntries() {
        return $ENTRIES;
    }
}
