/*
 * Face-count outcomes of detection (one face, several or none), each carrying the lowercase string
 * returned by getDetectionType.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AiTemplateFaceDetectionType {
    SINGLE("single"),
    MULTIPLE("multiple"),
    /**
     * The string for no faces is "non", matching the constant name rather than the word "none".
     */
    NON("non");

    private static final EnumEntries<AiTemplateFaceDetectionType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String detectionType;

    public static EnumEntries<AiTemplateFaceDetectionType> getEntries() {
        return $ENTRIES;
    }

    private AiTemplateFaceDetectionType(String str) {
        this.detectionType = str;
    }

    public final String getDetectionType() {
        return this.detectionType;
    }
}
