/*
 * Stand-in for MediaPipe's ImageSegmenter (not served here), computing the selfie categories from
 * the image's own pixels: face skin is the box around skin-coloured pixels (Kovac's RGB rule);
 * hair is what lies above and beside that box (up to 0.8 face heights above it, 0.35 face widths
 * to each side, down to 0.6 face heights into it), is not skin, and differs from the image's
 * border colour; the rest is background. Confidences are 0 or 1, one mask per category.
 */
package com.google.mediapipe.tasks.vision.imagesegmenter;

import android.content.Context;
import android.graphics.Bitmap;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class ImageSegmenter {
    private final ImageSegmenterOptions options;

    private ImageSegmenter(ImageSegmenterOptions options) {
        this.options = options;
    }

    /**
     * The context is not used here, unlike MediaPipe, whose createFromOptions loads the model
     * named in the base options, which this stub never reads.
     */
    public static ImageSegmenter createFromOptions(Context context, ImageSegmenterOptions options) {
        return new ImageSegmenter(options);
    }

    public ImageSegmenterResult segment(MPImage image) {
        Bitmap bitmap = image.bitmapInternal();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        boolean[] skin = new boolean[w * h];
        int minX = w, minY = h, maxX = -1, maxY = -1;
        for (int i = 0; i < px.length; i++) {
            int r = (px[i] >> 16) & 255, g = (px[i] >> 8) & 255, b = px[i] & 255;
            int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
            skin[i] = r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
            if (skin[i]) {
                minX = Math.min(minX, i % w);
                maxX = Math.max(maxX, i % w);
                minY = Math.min(minY, i / w);
                maxY = Math.max(maxY, i / w);
            }
        }
        long br = 0, bg = 0, bb = 0, n = 0;
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            if (y == 0 || x == 0 || x == w - 1) {
                br += (px[i] >> 16) & 255;
                bg += (px[i] >> 8) & 255;
                bb += px[i] & 255;
                n++;
            }
        }
        // This stub never marks categories 2, 4 or 5, so those three masks stay all zero.
        float[][] masks = new float[6][w * h];
        double fw = maxX - minX + 1, fh = maxY - minY + 1;
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            boolean hair = false;
            if (maxX >= 0 && !skin[i] && x >= minX - 0.35 * fw && x <= maxX + 0.35 * fw && y >= minY - 0.8 * fh && y <= minY + 0.6 * fh) {
                double dr = ((px[i] >> 16) & 255) - br / (double) n, dg = ((px[i] >> 8) & 255) - bg / (double) n, db = (px[i] & 255) - bb / (double) n;
                hair = Math.sqrt(dr * dr + dg * dg + db * db) > 60;
            }
            int category = hair ? 1 : skin[i] ? 3 : 0;
            masks[category][i] = 1f;
        }
        List<MPImage> confidenceMasks = new ArrayList<>();
        for (float[] mask : masks) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(mask.length * 4).order(ByteOrder.nativeOrder());
            buffer.asFloatBuffer().put(mask);
            confidenceMasks.add(MPImage.ofFloats(buffer, w, h));
        }
        return new ImageSegmenterResult(options.outputConfidenceMasks ? confidenceMasks : null);
    }

    /**
     * Nothing is released here, unlike MediaPipe's close, which frees the native task.
     */
    public void close() {}

    public static final class ImageSegmenterOptions {
        final boolean outputConfidenceMasks;

        private ImageSegmenterOptions(boolean outputConfidenceMasks) {
            this.outputConfidenceMasks = outputConfidenceMasks;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private boolean outputConfidenceMasks = true;

            /**
             * The running mode is dropped, so segment works in any mode, unlike MediaPipe, which
             * throws when segment is called on a segmenter not set up for images.
             */
            public Builder setRunningMode(RunningMode mode) {
                return this;
            }

            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            /**
             * The flag is ignored, and this stub's result has no category mask however it is set.
             */
            public Builder setOutputCategoryMask(boolean output) {
                return this;
            }

            public Builder setOutputConfidenceMasks(boolean output) {
                outputConfidenceMasks = output;
                return this;
            }

            public ImageSegmenterOptions build() {
                return new ImageSegmenterOptions(outputConfidenceMasks);
            }
        }
    }
}
