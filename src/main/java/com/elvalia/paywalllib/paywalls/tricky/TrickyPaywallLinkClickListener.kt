/*
 * One listener serves two screens. On a ShareFragment a click logs "shareBack" and sends the
 * Closed result. On a TrickyPaywallFragment it opens the terms and tracks "proTerm". Any other
 * fragment type is ignored.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.view.View
import androidx.fragment.app.Fragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragmentResultAction
import app.rating.LinkOpener
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Click listener that closes the share screen or opens the terms of use,
 * depending on the fragment it belongs to.
 *
 * @param fragment Fragment instance that holds the view.
 */
class TrickyPaywallLinkClickListener(
    private val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(fragment) {
            is ShareFragment -> {
                EventBox.logEvent("shareBack")
                fragment.sendFragmentResult(ShareFragmentResultAction.Closed)
            }
            is TrickyPaywallFragment -> {
                // The terms open only while a context is attached; the "proTerm" event is tracked
                // regardless.
                fragment.context?.let { LinkOpener.openTerms(it) }
                fragment.viewModel.trackEvent("proTerm")
            }
        }

    }
}
