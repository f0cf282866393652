/*
 * The selfie step's daily-limit notice: the app's daily-limit dialog with its texts, shown by a
 * suspending call that returns once the user has closed it.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.content.Context
import app.ui.DailyLimitExceededDialog
import app.ui.DailyLimitExceededDialogData
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import res.StringRes

internal class DailyExceededDialog(private val context: Context) {

    suspend fun showAndAwaitDismiss() = suspendCancellableCoroutine { continuation ->
        val dialog = DailyLimitExceededDialog(context)
        dialog.dialog.setOnDismissListener { if (continuation.isActive) continuation.resume(Unit) }
        continuation.invokeOnCancellation { dialog.dialog.dismiss() }
        dialog.show(
            DailyLimitExceededDialogData(
                context.getString(StringRes.cosplaylib_daily_limit),
                context.getString(StringRes.cosplaylib_daily_limit_exp),
                context.getString(StringRes.cosplaylib_daily_limit_btn)
            )
        ) { dialog.dialog.dismiss() }
    }
}
