/*
 * Handles the push-permission answer: a grant refreshes the fragment's notification UI, and every
 * answer, granted or not, is tracked as a pushPermAnswer event with a boolean result.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback

class PushPermissionResultListener(
    private val fragment: UploadFragment
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (result) {
            fragment.updateNotificationUi()
        }
        fragment.viewModel.localDataSource.eventProvider.trackEvent(
            Bundle().apply {
                this.putBoolean("result", result)
            },
            "pushPermAnswer"
        )
    }
}
