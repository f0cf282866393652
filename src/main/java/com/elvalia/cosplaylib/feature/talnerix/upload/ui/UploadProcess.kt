/*
 * Where an avatar upload stands, as the upload screen shows it: nothing yet, the invoice accepted,
 * each file going up, all of it sent, or the error that stopped it (configuration, upload, daily
 * limit, sign-in, region).
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

sealed class UploadProcess {
    data object Empty : UploadProcess()
    data object ProcessConfSuccess : UploadProcess()
    data object Failed : UploadProcess()
    data object ProcessConfError : UploadProcess()
    data object ProcessFailureError : UploadProcess()
    data object DailyLimitExceeded : UploadProcess()
    data object AuthError : UploadProcess()
    data object RestrictedCountry : UploadProcess()
    data object ProcessUpload : UploadProcess()
    data object ProcessUploadError : UploadProcess()
    data object ProcessUploadFinish : UploadProcess()
    data object Success : UploadProcess()
}
