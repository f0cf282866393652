/*
 * Assembles a FaceDetectionRepository from two of the GalleryController's lazies: the face
 * detection cache, cast to FaceDetectionLocalDataSource, and the face helper, cast to
 * FaceDetectionHelper.
 */
package com.elvalia.gallerylib.data.controller;

import app.facedetection.FaceDetectionHelper;

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource;
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRepository;

import kotlin.jvm.functions.Function0;

public final class FaceDetectionRepositoryFactory implements Function0 {
    public final GalleryController container;

    public FaceDetectionRepositoryFactory(GalleryController controller) {
        super();
        this.container = controller;
    }

    @Override  // functions.NoArgCallback
    public final Object invoke() {
        // Java evaluates arguments left to right, so the cache lazy is read before the helper
        // lazy, and each is created on demand if not yet present.
        return new FaceDetectionRepository(((FaceDetectionLocalDataSource)this.container.lazyFaceDetectionCache.getValue()), ((FaceDetectionHelper)this.container.lazyFaceHelper.getValue()));
    }
}
