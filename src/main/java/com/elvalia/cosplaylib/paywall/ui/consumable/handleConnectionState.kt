/*
 * Reacts to a billing connection state for the consumable paywall. Only Unavailable does anything:
 * it reports an IllegalStateException carrying the state's code and sets the page status to ERROR.
 * Every other state is ignored.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.util.Log
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.payboxlib.client.connection.ConnectionState
import app.logging.ErrorReporter as LyrebirdErrorReporter

internal suspend fun PaywallConsumableViewModel.handleConnectionState(
    connectionState: ConnectionState,
) {
    when (connectionState) {
        is ConnectionState.Unavailable -> {
            val throwable =
                IllegalStateException("ClientConnectionState.Unavailable: Code: ${connectionState.code}")
            // With no listener registered, only this log is written and the report below is
            // dropped, but the page status still becomes ERROR.
            if (LyrebirdErrorReporter.errorReporterListener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
            pageStatusFlow.value = Status.ERROR
        }

        else -> Unit
    }
}
