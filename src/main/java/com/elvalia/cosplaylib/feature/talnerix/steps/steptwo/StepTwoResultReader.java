/*
 * Reads the GalleryFragmentResult stored under the "Fragment_GALLERY_REQUEST_KEY_STEPS" key of a
 * result bundle, giving null when that key is absent.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import android.os.Bundle;

import com.elvalia.gallerylib.ui.GalleryFragmentResult;

public final class StepTwoResultReader {
    public static Object getGalleryResult(Bundle bundle) {
        return bundle.getParcelable("Fragment_GALLERY_REQUEST_KEY_STEPS", GalleryFragmentResult.class);
    }
}
