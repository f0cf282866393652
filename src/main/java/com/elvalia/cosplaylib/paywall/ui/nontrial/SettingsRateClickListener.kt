/*
 * Follows the same type switch as the settings contact listener. With 0, the target is a
 * PaywallCompactBinding and the tap checks its trialSwitch. With any other value, the target is a
 * SettingsFragment: the tap logs a rate event and shows a cancellable RateDialogFragment whose
 * rate callback is a HistoryActionSupplier over that fragment.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.history.HistoryActionSupplier
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import com.elvalia.homepagetemplatelib.settings.SettingsFragment
import app.databinding2.PaywallCompactBinding
import net.elvalia.analyticslib.eventbox.EventBox

class SettingsRateClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val preferenceView: PaywallCompactBinding =
                    target as PaywallCompactBinding
                preferenceView.trialSwitch.setChecked(true)
            }

            else -> {
                EventBox.logEvent("settings_rate")
                val rateDialogFragment = RateDialogFragment()
                val extras: android.os.Bundle = android.os.Bundle()
                // The arguments are attached before show is called, so the dialog already has them
                // when it is created.
                extras.putBoolean("BUNDLE_KEY_IS_CANCELLABLE", true)
                rateDialogFragment.arguments = extras
                val settingsFragment = target as SettingsFragment
                rateDialogFragment.onRateCallback = { HistoryActionSupplier(settingsFragment, 1)() }
                // requireActivity throws IllegalStateException if the fragment is not attached.
                // The "rateUsDialog" tag identifies the dialog in the activity's fragment manager.
                rateDialogFragment.show(
                    settingsFragment.requireActivity().supportFragmentManager,
                    "rateUsDialog"
                )
            }
        }
    }
}
