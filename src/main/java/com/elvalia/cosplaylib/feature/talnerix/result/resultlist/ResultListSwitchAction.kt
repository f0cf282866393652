/*
 * A no-argument callable whose branch is picked by kind: 0 dismisses the result list fragment's
 * download job and clears the field, and any other value returns the PaywallDialogViewModel for a
 * PaywallDialogFragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer
import com.elvalia.cosplaylib.paywall.ui.trial.PaywallDialogFragment

class ResultListSwitchAction(private val fragment: Fragment, private val kind: Int) :
  () -> Any {
  override fun invoke(): Any {
    return when(kind) {
      // kind must match the fragment's type, because each branch casts without a check and a
      // mismatch throws ClassCastException.
      0 -> {
        (fragment as ResultListFragment).run {
          downloadJob?.dismiss()
          // Nulling the field after dismissing means a later call finds no job and the safe call
          // does nothing.
          downloadJob = null
        }
      }

      else -> {
        (fragment as PaywallDialogFragment).let {
          ViewModelProvider(it, ViewModelProvider.Factory.from(
            ViewModelInitializer(PaywallDialogViewModel::class.java, PaywallDialogViewModelInitializer())
          )).get(PaywallDialogViewModel::class.java)
        }
      }
    }
  }
}
