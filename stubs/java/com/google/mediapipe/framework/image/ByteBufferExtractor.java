/*
 * Stand-in for MediaPipe's ByteBufferExtractor (not served here): the pixels of a mask image.
 */
package com.google.mediapipe.framework.image;

import java.nio.ByteBuffer;

public final class ByteBufferExtractor {
    private ByteBufferExtractor() {}

    public static ByteBuffer extract(MPImage image) {
        if (image.floats == null) throw new IllegalArgumentException("not a mask image");
        return image.floats.duplicate().order(image.floats.order()).rewind();
    }
}
