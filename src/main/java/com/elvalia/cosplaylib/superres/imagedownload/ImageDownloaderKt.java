/*
 * Constants for image downloading: a timeout, and the PNG and JPEG MIME types with their matching
 * file suffixes.
 */
package com.elvalia.cosplaylib.superres.imagedownload;

import org.jetbrains.annotations.NotNull;

public final class ImageDownloaderKt {
    /**
     * Measured in seconds, so 60 means one minute, not 60 milliseconds.
     */
    static final long TIMEOUT_SECONDS = 60;
    @NotNull
    static final String MIMETYPE_PNG = "image/png";
    @NotNull
    static final String MIMETYPE_JPEG = "image/jpeg";
    @NotNull
    static final String PNG_EXTENSION = ".png";
    @NotNull
    static final String JPG_EXTENSION = ".jpg";
}
