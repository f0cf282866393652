/*
 * Picks the invoice token for a face-swap request and either hands it to model.postGalbeRioHelper
 * or puts a configuration error on model.uploadProcessFlow. It reads the current subscription
 * once. A Verified subscription is used as it is; any other subscription is first refreshed by a
 * subscription sync. In both paths a missing caller token falls back to the token held in the
 * subscription data, and the missing token is reported through ErrorReporter.listener. Every error
 * path sets Empty, waits 500 ms, then sets ProcessConfError.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.content.Context
import android.util.Log
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import app.logging.ErrorReporter

internal suspend fun applyInvoiceToken(
    model: UploadViewModel,
    invoiceToken: String?,
    context: Context,
    size: Int?,
    cosplay: List<GalbeRioSelectionLocal?>?,
) {
    // first() suspends until the flow emits. A null subscription returns at once and leaves
    // uploadProcessFlow untouched, so the UI gets no error state from this case.
    val sub = PayBoxInstance.subscriptionsFlow.first() ?: return

    // Only a Verified subscription skips the network sync. Any other subtype goes to the else
    // branch.
    if (sub is SubscriptionData.Verified) {
        // A null or empty token from the caller is reported, and the token stored in the verified
        // subscription is used in its place.
        if (invoiceToken.isNullOrEmpty()) {
            val e = IllegalArgumentException("Given Invoice Token is empty when user is pro UploadViewModel")
            // onError is called through a safe call, so without a listener the exception would
            // vanish. This log is the only trace in that case.
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.onError(e)
            // Proceed with the local state
            sub.invoiceToken?.takeIf { it.isNotEmpty() }?.let { takenInvoiceToken ->
                model.postGalbeRioHelper(context, takenInvoiceToken, size, cosplay)
            } ?: run {
                val e2 = IllegalArgumentException("Taken Invoice Token is empty when user is pro UploadViewModel")
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.listener?.onError(e2)
                // Passing through Empty makes ProcessConfError a new value even when the flow
                // already held it. Observers that skip equal values still react.
                model.uploadProcessFlow.value = UploadProcess.Empty
                delay(500)
                model.uploadProcessFlow.value = UploadProcess.ProcessConfError
            }
        } else {
            model.postGalbeRioHelper(context, invoiceToken, size, cosplay)
        }
    } else {
        // The sync covers subscriptions only and suspends until it returns a result. A failed sync
        // never reaches postGalbeRioHelper.
        val syncResult = PayBoxInstance.sync(syncType = SyncType.SUBS)
        when (syncResult) {
            is SyncResult.SyncFailed -> {
                // delay for a bit
                model.uploadProcessFlow.value = UploadProcess.Empty
                // Same Empty, 500 ms, ProcessConfError sequence as the verified path.
                delay(500)
                model.uploadProcessFlow.value = UploadProcess.ProcessConfError
            }

            is SyncResult.SyncSucceeded -> {
                // The fallback reads the token from the freshly synced subscriptionData rather
                // than from the earlier flow value.
                if (invoiceToken.isNullOrEmpty()) {
                    val e = IllegalArgumentException("OnSynch Given Invoice Token is empty when user is pro UploadViewModel")
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporter.listener?.onError(e)
                    // Proceed with the local state
                    syncResult.subscriptionData.invoiceToken?.takeIf { it.isNotEmpty() }?.let { takenInvoiceToken ->
                        model.postGalbeRioHelper(context, takenInvoiceToken, size, cosplay)
                    } ?: run {
                        val e2 = IllegalArgumentException("OnSynch Taken Invoice Token is empty when user is pro UploadViewModel")
                        if (ErrorReporter.listener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                            )
                        }
                        ErrorReporter.listener?.onError(e2)
                        model.uploadProcessFlow.value = UploadProcess.Empty
                        delay(500)
                        model.uploadProcessFlow.value = UploadProcess.ProcessConfError
                    }
                } else {
                    // A non-empty caller token always wins over the subscription's stored token.
                    model.postGalbeRioHelper(context, invoiceToken, size, cosplay)
                }
            }
        }
    }
}
