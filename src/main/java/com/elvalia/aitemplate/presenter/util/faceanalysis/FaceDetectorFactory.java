/*
 * Builds an ML Kit face detector from the data source's options. When the native library cannot be
 * loaded it returns null instead, so callers must handle a null detector.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis;

import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;

import kotlin.jvm.functions.Function0;

public final class FaceDetectorFactory implements Function0 {

    public final AiTemplateLibFaceDetectionDataSource dataSource;

    public FaceDetectorFactory(AiTemplateLibFaceDetectionDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke() {
        AiTemplateLibFaceDetectionDataSource dataSource2 = this.dataSource;
        FaceDetector detector = null;
        try {
            // Only UnsatisfiedLinkError is caught. Any other error or exception thrown here
            // reaches the caller.
            detector = FaceDetection.getClient(dataSource2.options);
        } catch (UnsatisfiedLinkError e) {
            // native detector library missing: no detector is returned
        }
        return detector;
    }
}
