/*
 * Routes three unrelated click actions by type, with target cast to the matching class. Type 0
 * logs a back event for PaywallDialogStepsYearlyFragment, disables its cancel image for 500 ms and
 * calls o on its nav controller. Type 1 opens the terms of use from a ModernPaywallFragment and
 * sends "proTerm". Any other type passes a GalleryViewHolder's current item to its listener.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.uimodule.extensions.disableTemporarily
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragment
import app.databinding2.PaywallYearlyBinding
import homepage.gallery.GalleryViewHolder
import app.rating.LinkOpener

class PaywallActionClickListener(private val target:Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (type == 0){

            val fragment = target as PaywallDialogStepsYearlyFragment
            fragment.viewModel.cosplayDataSource.logProBack(
                fragment.viewModel.paywallData?.ref,
                fragment.viewModel.paywallVariant,
                fragment.viewModel.paywallData?.filter
            )
            (fragment.binding as? PaywallYearlyBinding)?.cancelImage?.disableTemporarily(500)
            fragment.findNavController().popBackStack()

        }else if (type == 1){
            val fragmentM = target as ModernPaywallFragment
            // If the fragment has no context, the link is skipped but the event is still sent.
            fragmentM.context?.let {
                LinkOpener.openTermsOfUse(it)
            }
            fragmentM.viewModel.sendEvent("proTerm")

        }else{

            val holder = (target as GalleryViewHolder)
            holder.let {
                // Nothing happens when the holder has no item or no listener. The listener
                // receives the item bound at the time of the click.
                it.item?.let { item ->
                    holder.listener?.invoke(item)
                }
            }

        }
    }
}
