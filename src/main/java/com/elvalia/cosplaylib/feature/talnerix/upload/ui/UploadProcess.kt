/*
 * Where an avatar upload stands, as the upload screen shows it: nothing yet, the invoice accepted,
 * each file going up, all of it sent, or the error that stopped it (configuration, upload, daily
 * limit, sign-in, region). It is kept in the screen's saved state.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class UploadProcess : Parcelable {
    @Parcelize data object Empty : UploadProcess()
    @Parcelize data object ProcessConfSuccess : UploadProcess()
    @Parcelize data object Failed : UploadProcess()
    @Parcelize data object ProcessConfError : UploadProcess()
    @Parcelize data object ProcessFailureError : UploadProcess()
    @Parcelize data object DailyLimitExceeded : UploadProcess()
    @Parcelize data object AuthError : UploadProcess()
    @Parcelize data object RestrictedCountry : UploadProcess()
    @Parcelize data object ProcessUpload : UploadProcess()
    @Parcelize data object ProcessUploadError : UploadProcess()
    @Parcelize data object ProcessUploadFinish : UploadProcess()
    @Parcelize data object Success : UploadProcess()

    companion object {
        /** Nothing submitted yet, as the screen's cancel and back handling name it. */
        @JvmField
        val NONE: UploadProcess = Empty

        /** Every file of the job is up: the screen follows its progress from here. */
        @JvmField
        val STARTED: UploadProcess = ProcessUploadFinish
    }
}
