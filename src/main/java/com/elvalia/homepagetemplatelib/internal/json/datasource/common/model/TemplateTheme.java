/*
 * Enumerates the two template themes, LIGHT and DARK.
 */
package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TemplateTheme {
    LIGHT,
    DARK;

    /**
     * Built once at class load from values(), so the order matches the declaration: LIGHT, then
     * DARK.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TemplateTheme> getEntries() {
        return $ENTRIES;
    }
}
