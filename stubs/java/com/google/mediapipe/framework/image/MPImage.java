/*
 * Stand-in for MediaPipe's MPImage (com.google.mediapipe:tasks-vision, not served here): an image
 * held either as a bitmap or as one float per pixel (a confidence mask).
 */
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;

public class MPImage {
    final Bitmap bitmap;
    final ByteBuffer floats;
    private final int width;
    private final int height;

    MPImage(Bitmap bitmap, ByteBuffer floats, int width, int height) {
        this.bitmap = bitmap;
        this.floats = floats;
        this.width = width;
        this.height = height;
    }

    /** A confidence mask: width * height floats, row by row. */
    public static MPImage ofFloats(ByteBuffer floats, int width, int height) {
        return new MPImage(null, floats, width, height);
    }

    public Bitmap bitmapInternal() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void close() {}
}
