/*
 * Handles two kinds of click with one listener: type 0 opens the terms of use and logs an event
 * for the paywall, any other type reports a Clicked event for the banner view's current item.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerEvent
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerView
import app.rating.LinkOpener

/**
 * Shared click listener; [type] selects how [target] is handled.
 */
class LinkClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as SocialProofPaywallFragment
                fragment.context?.let { LinkOpener.openTermsOfUse(it) }
                fragment.viewModel.trackEvent("proTerm")
            }
            else -> {
                // Non-zero types need an AiAvatarBannerView target, and nothing is reported while
                // its state is still null.
                val bannerView = target as AiAvatarBannerView
                val bannerItem = bannerView.viewState
                if (bannerItem != null) {
                    bannerView.listener?.invoke(AiAvatarBannerEvent.OpenDetailEvent(bannerItem))
                }
            }
        }
    }
}
