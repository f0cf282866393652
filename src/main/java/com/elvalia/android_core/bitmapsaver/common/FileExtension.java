/*
 * Saved-image formats that pair a file suffix with its MIME type. JPEG, for example, gives ".jpg"
 * and "image/jpeg".
 */
package com.elvalia.android_core.bitmapsaver.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileExtension {
    /**
     * The constant is named JPEG while its suffix is ".jpg". Reading both getters from the same
     * constant keeps the file name and the declared type in step.
     */
    JPEG(".jpg", "image/jpeg"),
    PNG(".png", "image/png");

    private static final EnumEntries<FileExtension> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String suffix;
    private final String mimeType;

    public static EnumEntries<FileExtension> getEntries() {
        return $ENTRIES;
    }

    private FileExtension(String str, String str2) {
        this.suffix = str;
        this.mimeType = str2;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String getSuffix() {
        return this.suffix;
    }
}
