/*
 * Turns the callback-based media scan into a suspend call: scanFile suspends until the listener
 * gets the scan result, then resumes with the content Uri, or cancels with an exception when the
 * scan yields no Uri.
 */
package com.elvalia.aitemplate.presenter.util

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * MediaScanner for files
 * to make them visible in Gallery apps
 */
class MediaScanner(val context: Context) {

    /**
     * Passing null for MIME types lets the scanner infer the type from the file extension.
     */
    suspend fun scanFile(path: String) = suspendCancellableCoroutine<Uri> { continuation ->
        MediaScannerConnection.scanFile(context, arrayOf(path), null, ScanCompletedListener(continuation, path))
    }

    class ScanCompletedListener(
        val continuation: CancellableContinuation<Uri>,
        val path: String
    ) : MediaScannerConnection.OnScanCompletedListener {

        override fun onScanCompleted(scannedPath: String?, uri: Uri?) {
            if (uri == null) {
                // Cancelling with a cause makes the suspended caller resume with a failure instead
                // of a Uri.
                continuation.cancel(Exception("File $path could not be scanned"))
            } else {
                continuation.resume(uri)
            }
        }
    }
}
