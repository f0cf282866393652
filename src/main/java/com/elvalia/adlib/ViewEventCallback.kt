/*
 * Dispatches one argument by kind and casts target and argument to match. Kind 0 copies every mode
 * from an AdConfig into AdControllerImpl's config, kind 1 applies a CompareState to the binding's
 * compare view, and any other kind hands a FeatureItem to a widget's click listener.
 */
package com.elvalia.adlib

import vh.FaceLibBinding
import com.elvalia.adlib.model.AdConfig
import com.elvalia.facelib.ui.views.compare.CompareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetView

class ViewEventCallback(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A kind paired with the wrong target or argument type fails here with a
                // ClassCastException.
                val config = p1 as AdConfig
                val adControllerImpl = target as AdControllerImpl

                adControllerImpl.config.appOpenMode = config.appOpenMode
                adControllerImpl.config.interstitialMode = config.interstitialMode
                adControllerImpl.config.rewardedInterstitialMode = config.rewardedInterstitialMode
                adControllerImpl.config.nativeMode = config.nativeMode
                adControllerImpl.config.bannerMode = config.bannerMode
            }

            1 -> {
                val props = p1 as CompareState
                val mainBinding = target as FaceLibBinding

                mainBinding.bottomActionView.setCompareState(
                    compareState = props
                )
            }

            else -> {
                val props = p1 as FeatureItem
                val _widgetView = target as FeatureWidgetView
                // Nothing happens when no click listener is set.
                _widgetView.itemClickListener?.invoke(props)
            }
        }
    }
}
