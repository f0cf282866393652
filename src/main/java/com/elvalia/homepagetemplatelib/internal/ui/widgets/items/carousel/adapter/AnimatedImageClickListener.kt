/*
 * Handles one click for three kinds of target, chosen by kind: 0 passes an animated carousel
 * image's bound item to its item callback with "cta", 1 closes a paywall fragment, and any other
 * value asks a share fragment's view model to share. The target is typed Any and cast on each
 * click, so kind and target type must match or the cast throws a ClassCastException.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import android.view.View
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentResultAction
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget

internal class AnimatedImageClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val imageView = target as CarouselWidgetAnimatedImageView
                val item = imageView.item
                // A view with no bound item yet ignores the click.
                if (item != null) {
                    imageView.itemClickListener?.invoke(item, "cta")
                }
            }

            1 -> {
                val fragment = target as TrickyPaywallFragment
                // Closing is ignored while the view model is busy
                if (!fragment.viewModel.isLoading()) {
                    fragment.backPressedCallback?.isEnabled = false
                    fragment.viewModel.trackEvent("proClose")
                    fragment.sendResult(TrickyPaywallFragmentResultAction.Closed)
                }
            }

            else -> {
                (target as ShareFragment).viewModel.onShare(ShareTarget.InstagramShareTarget.INSTANCE)
            }
        }
    }
}
