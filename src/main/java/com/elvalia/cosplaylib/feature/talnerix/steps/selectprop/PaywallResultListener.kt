/*
 * Paywall fragment-result callback: when the result is a purchase, it goes on to the upload step
 * with the kept choices (navigateToUploadStep) inside the view's lifecycle scope.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.extensions.getParcelableCompat
import com.elvalia.cosplaylib.paywall.ui.consumable.CosplayPaywallResultAction
import kotlinx.coroutines.launch

internal class PaywallResultListener(
    private val fragment: SelectEditPersonFragment
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, resultBundle: Bundle) {
        // The fixed key is read instead of requestKey. Any other action, or a missing value,
        // leaves the screen unchanged.
        val result = resultBundle.getParcelableCompat(
            "REQUEST_KEY_STEPS_EDIT_PERSON",
            CosplayPaywallResultAction::class.java
        )

        if (result is CosplayPaywallResultAction.Purchased) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.navigateToUploadStep()
            }
        }
    }
}
