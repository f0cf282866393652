/*
 * Share targets, each paired with an Android application package name that getPackageName returns.
 * getEntries lists the targets in declaration order.
 */
package com.elvalia.cosplaylib.share.share;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ShareItem {
    FACEBOOK("com.facebook.katana"),
    /**
     * GENERAL and SAVE hold an empty string instead of a package name, so callers of
     * getPackageName get that empty value for these two.
     */
    GENERAL(""),
    INSTAGRAM("com.instagram.android"),
    WHATSAPP("com.whatsapp"),
    TELEGRAM("org.telegram.messenger"),
    SAVE("");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String packageName;

    ShareItem(String packageName) {
        this.packageName = packageName;
    }

    @NotNull
    public final String getPackageName() {
        return this.packageName;
    }

    @NotNull
    public static EnumEntries<ShareItem> getEntries() {
        return $ENTRIES;
    }
}
