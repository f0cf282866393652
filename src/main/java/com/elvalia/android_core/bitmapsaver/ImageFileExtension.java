/*
 * Image formats a bitmap can be saved in, each holding its file suffix with the leading dot, such
 * as ".png", ready to append to a file name.
 */
package com.elvalia.android_core.bitmapsaver;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageFileExtension {
    PNG(".png"),
    /**
     * The suffix is the three-letter ".jpg", not ".jpeg".
     */
    JPG(".jpg");

    private static final EnumEntries<ImageFileExtension> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String extensionName;

    public static EnumEntries<ImageFileExtension> getEntries() {
        return $ENTRIES;
    }

    private ImageFileExtension(String str) {
        this.extensionName = str;
    }

    public final String getExtensionName() {
        return this.extensionName;
    }
}
