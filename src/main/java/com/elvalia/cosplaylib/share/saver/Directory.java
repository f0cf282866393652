/*
 * Two places a saved file can go, cache or external storage. getEntries returns both constants in
 * declaration order.
 */
package com.elvalia.cosplaylib.share.saver;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Directory {
    CACHE,
    EXTERNAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<Directory> getEntries() {
        return $ENTRIES;
    }
}
