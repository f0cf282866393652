/*
 * Builds a FaceDetectionLocalDataSource around the FaceDetectionDao held in the
 * GalleryController's lazyImagAnalysis.
 */
package com.elvalia.gallerylib.data.controller;

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDao;
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource;

import kotlin.jvm.functions.Function0;

public final class FaceDetectionLocalDataSourceFactory implements Function0 {
    public final GalleryController container;

    public FaceDetectionLocalDataSourceFactory(GalleryController controller) {
        super();
        this.container = controller;
    }

    @Override  // functions.NoArgCallback
    public final Object invoke() {
        // getValue may create the lazy's value on first access. The cast throws ClassCastException
        // if the value isn't a FaceDetectionDao.
        return new FaceDetectionLocalDataSource((FaceDetectionDao)this.container.lazyImagAnalysis.getValue());
    }
}
