/*
 * Acts as a lazy factory keyed by an integer. Key 0 fetches the PaywallDialogViewModel scoped to
 * the owning PaywallTrickyFragment. Any other key builds an InternalBitmapSaver from the hair
 * color view model's appContext. The owner must be of the type its key expects, because the casts
 * throw otherwise.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer
import com.elvalia.haircolorlib.ui.HairColorLibFragmentViewModel

class ViewModelOrBitmapSaverFactory(private val owner: Any, private val key: Int) : () -> Any {
    override fun invoke(): Any {
        val result = when (key) {
            0 -> {
                // ViewModelProvider returns the instance already stored for this fragment if one
                // exists, so the initializer runs only on the first request.
                ViewModelProvider(
                    owner as PaywallTrickyFragment,
                    ViewModelProvider.Factory.from(
                        ViewModelInitializer(
                            PaywallDialogViewModel::class.java,
                            PaywallDialogViewModelInitializer()
                        )
                    )
                )[PaywallDialogViewModel::class.java]
            }
            else -> {
                InternalBitmapSaver((owner as HairColorLibFragmentViewModel).appContext)
            }
        }
        return result
    }
}
