/*
 * Image formats a saver can write, each paired with the file-name suffix that getExtensionName
 * returns.
 */
package com.elvalia.cosplaylib.share.saver;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ImageFileExtension {
    /**
     * The suffix already includes its dot, so it is appended directly: "photo" plus PNG's suffix
     * gives "photo.png".
     */
    PNG(".png"),
    JPG(".jpg");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String extensionName;

    ImageFileExtension(String extensionName) {
        this.extensionName = extensionName;
    }

    @NotNull
    public final String getExtensionName() {
        return this.extensionName;
    }

    @NotNull
    public static EnumEntries<ImageFileExtension> getEntries() {
        return $ENTRIES;
    }
}
