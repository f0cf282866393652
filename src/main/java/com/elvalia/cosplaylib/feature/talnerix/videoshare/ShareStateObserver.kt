/*
 * Updates a VideoShareFragment's loading layout, pause button and bottom progress from ShareState
 * updates. Processing disables and shows progress, and Idle reverses that. ReadyToShare restores
 * the UI and then opens a share for the prepared file.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import app.share.ShareState
import com.elvalia.cosplaylib.share.share.ShareItem
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import res.StringRes
import sharing.ShareIntentFactory

class ShareStateObserver(
    private val fragment: VideoShareFragment,
) : (ShareState) -> Unit {
    override fun invoke(value: ShareState) {
        when (value) {
            ShareState.Processing -> {
                fragment.binding?.loadingLayout?.isEnabled = false
                fragment.binding?.pauseButton?.hide()
                fragment.binding?.bottomProgress?.show()
            }

            ShareState.Idle -> {
                fragment.binding?.loadingLayout?.isEnabled = true
                fragment.binding?.pauseButton?.show()
                fragment.binding?.bottomProgress?.hide()
            }

            is ShareState.ReadyToShare -> {
                // ReadyToShare is replaced by Idle in shareStateLiveData before sharing, so the
                // file path is not left there as the current state.
                fragment.viewModel.shareStateLiveData.value = ShareState.Idle

                fragment.binding?.loadingLayout?.isEnabled = true
                fragment.binding?.pauseButton?.show()
                fragment.binding?.bottomProgress?.hide()

                // requireActivity throws if the fragment is detached at this point. The file is
                // shared with MIME type video/mp4, and the app identifier string is the format
                // argument of the share text.
                ShareIntentFactory.shareFile(
                    fragment.requireActivity(),
                    value.filePath,
                    ShareItem.GENERAL,
                    fragment.getString(
                        StringRes.cosplaylib_share_video,
                        fragment.getString(StringRes.cosplaylib_app_identifier),
                    ),
                    "video/mp4",
                )
            }
        }
    }
}
