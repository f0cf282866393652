/*
 * Stand-in for MediaPipe's ImageSegmenterResult (not served here): one confidence mask per
 * category (0 background, 1 hair, 2 body skin, 3 face skin, 4 clothes, 5 others).
 */
package com.google.mediapipe.tasks.vision.imagesegmenter;

import com.google.mediapipe.framework.image.MPImage;
import java.util.List;
import java.util.Optional;

public final class ImageSegmenterResult {
    private final List<MPImage> confidenceMasks;

    ImageSegmenterResult(List<MPImage> confidenceMasks) {
        this.confidenceMasks = confidenceMasks;
    }

    public Optional<List<MPImage>> confidenceMasks() {
        return Optional.ofNullable(confidenceMasks);
    }
}
