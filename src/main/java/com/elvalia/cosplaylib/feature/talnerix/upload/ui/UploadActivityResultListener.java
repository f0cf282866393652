/*
 * Activity result callback for the upload screen that tells UploadFragment to cancel its pending
 * retry whenever a result comes back.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class UploadActivityResultListener implements ActivityResultCallback {
    public final UploadFragment fragment;

    public UploadActivityResultListener(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        // This runs for every result, accepted or cancelled, because the result code is never
        // checked.
        fragment.cancelPendingRetry();
    }
}
