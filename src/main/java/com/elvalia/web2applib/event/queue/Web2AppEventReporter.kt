/*
 * Turns incoming analytics events into named entries on the event queue, one event at a time under
 * a single mutex. Most accepted names map directly to a queue entry. app_convert and app_edit also
 * read the current subscription snapshot. They add a derived trial event only when that snapshot
 * is verified, carries an invoice token and is in an auto-renewing trial. Unverified purchases and
 * missing purchase times go to the error reporter instead of being thrown.
 */
package com.elvalia.web2applib.event.queue

import android.util.Log
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import app.logging.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.elvalia.analyticslib.eventbox.Event
import java.util.Date
import java.util.concurrent.TimeUnit

class Web2AppEventReporter(
    private val eventQueueController: EventQueueController,
    val scope: CoroutineScope
) {
    /**
     * Held for the whole of safeAddToEventQueue, including the subscription lookups, so events
     * launched concurrently by the listener reach the queue one at a time in lock order.
     */
    private val mutex = Mutex()

    suspend fun safeAddToEventQueue(event: Event) {
        mutex.withLock {
            // Names without a branch here are dropped silently, and myFirstOpen is queued under
            // the name first_open.
            when (event.name) {
                "proView" -> eventQueueController.addEvent("proView")
                "proContinue" -> eventQueueController.addEvent("proContinue")
                "proSuccess" -> eventQueueController.addEvent("proSuccess")
                "app_convert" -> {
                    eventQueueController.addEvent("app_convert")
                    // Runs after app_convert has been queued, so the derived trial event always
                    // lands behind it.
                    trySendWeb2AppProSuccessAppConvert()
                }
                "app_edit" -> trySendWeb2AppProSuccessActiveTrialStateAppEdit()
                "myFirstOpen" -> eventQueueController.addEvent("first_open")
            }
        }
    }

    private suspend fun trySendWeb2AppProSuccessActiveTrialStateAppEdit() {
        // first() suspends until the subscription flow emits, then uses only that single snapshot.
        when (val subscriptionData = PayBoxInstance.getSubscriptionsFlow().first()) {
            is SubscriptionData.NotVerified -> {
                if (subscriptionData.invoiceToken.isNullOrEmpty()) {
                    return
                }
                val isTrialActive = false
                val purchaseTime = checkPurchaseTime(subscriptionData.purchaseTime, subscriptionData)
                    ?: return

                if (isPurchaseJustMade(purchaseTime) && isTrialActive) {
                    eventQueueController.addEvent("w2a_proSuccess_activetrialstate_appedit")
                }
            }
            is SubscriptionData.Verified -> {
                if (subscriptionData.invoiceToken.isNullOrEmpty()) return

                // Trial means auto-renewal on together with the trial substatus; any other status
                // pair queues nothing.
                val isTrialActive =
                    subscriptionData.statusType == StatusType.ACTIVE_AUTO_REN_ON && subscriptionData.subStatusType == SubStatusType.TRIAL
                // Verified data uses its start date as the purchase time; a null date is reported
                // and the method returns without queuing.
                val purchaseTime = checkPurchaseTime(subscriptionData.startDate, subscriptionData) ?: return
                if (isPurchaseJustMade(purchaseTime) && isTrialActive) {
                    eventQueueController.addEvent("w2a_proSuccess_activetrialstate_appedit")
                }
            }
        }
    }

    private suspend fun trySendWeb2AppProSuccessAppConvert() {
        when (val subscriptionData = PayBoxInstance.getSubscriptionsFlow().first()) {
            is SubscriptionData.NotVerified -> {
                if (subscriptionData.invoiceToken.isNullOrEmpty()) {
                    return
                }
                // A token without verification is reported as an error and no derived event is
                // queued.
                val error = IllegalStateException("Web2App event error: Purchase not verified. $subscriptionData")
                reportError(error)
            }
            is SubscriptionData.Verified -> {
                if (subscriptionData.invoiceToken.isNullOrEmpty()) {
                    return
                }

                val isTrialActive =
                    subscriptionData.statusType == StatusType.ACTIVE_AUTO_REN_ON && subscriptionData.subStatusType == SubStatusType.TRIAL
                if (isTrialActive) {
                    eventQueueController.addEvent("w2a_proSuccess_appconvert")
                }
            }
        }
    }

    private fun isPurchaseJustMade(purchaseTime: Long): Boolean {
        val purchaseDate = Date(purchaseTime)
        val now = Date()
        val diffInMillies = now.time - purchaseDate.time
        // toHours truncates, so 59 minutes gives 0 and counts as just made, while 61 minutes gives
        // 1 and does not; a purchase time in the future gives a negative value and also passes.
        val purchaseTimeElapsedInHours = TimeUnit.MILLISECONDS.toHours(diffInMillies)
        return purchaseTimeElapsedInHours < 1 // If purchase is not older than 1 hour.
    }

    // Reports an error when the purchase time is missing.
    private fun checkPurchaseTime(purchaseTime: Long?, subscriptionData: SubscriptionData): Long? {
        // The null is still returned after reporting, so each caller stops through its elvis
        // return.
        if (purchaseTime == null) {
            val error = IllegalStateException("Web2App event error: Purchase time is empty. $subscriptionData")
            reportError(error)
        }
        return purchaseTime
    }

    private fun reportError(throwable: Throwable) {
        // With no listener registered, the error is only logged and then dropped, because the safe
        // call below does nothing.
        if (ErrorReporter.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporter.listener?.report(throwable)
    }
}
