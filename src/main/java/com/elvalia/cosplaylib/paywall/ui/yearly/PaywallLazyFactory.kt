/*
 * Resolves one of two deferred actions against a fragment, chosen by an integer kind: it either
 * fetches the paywall dialog view model or sends a pro analytics event built from the reminder
 * fragment's request. Each branch casts the fragment to the type it needs, so the kind must match
 * the fragment's real class or the cast throws a ClassCastException.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import callback.NoArgCallback
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ElmeLix

// kind 0 creates the dialog view model, any other kind logs the reminder paywall event.
class PaywallLazyFactory(val fragment: Fragment, val kind: Int) : NoArgCallback<Any?> {
    override fun invoke() = with(fragment) {
        when (kind) {
            // ViewModelProvider returns the instance already held in this fragment's store; the
            // factory runs only on the first request.
            0 -> ViewModelProvider(
                this as PaywallUpgradeDialogFragment,
                viewModelFactory { initializer<PaywallDialogViewModel>(PaywallDialogViewModelInitializer()) }
            )[PaywallDialogViewModel::class.java]
            else -> (this as ReminderPaywallFragment).viewModel.fragmentRequest.run {
                // Missing request fields become defaults: source falls back to "unknown", test id
                // and variant are null when there is no test data, and the product id goes with
                // the test's params.
                EventBox.logElmeLix(
                    ElmeLix.PaywallViewed(source = ref ?: "unknown", paywallType = "reminder",
                        filter = null,
                        sourceTestName = testData?.testId,
                        variantName = testData?.testGroup,
                        extraData = testData?.params?.toMap().orEmpty() + ("productId" to productId)
                    )
                )
            }
        }
    }
}
