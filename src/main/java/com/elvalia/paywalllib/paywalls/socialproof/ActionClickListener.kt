/*
 * Handles two kinds of click with one listener: with type 0 it opens the privacy policy from the
 * fragment's context and logs an event, otherwise it runs the view holder's item callback.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View
import gallery.selectedlist.SelectedMediaAdapter
import app.rating.LinkOpener

/**
 * Shared click listener; [type] selects how [target] is handled.
 */
class ActionClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
        override fun onClick(v: View) {
            when (type) {
                0 -> {
                    // The cast throws if a type 0 listener was given anything but the fragment.
                    val fragment = target as SocialProofPaywallFragment
                    fragment.context?.let { LinkOpener.openPrivacyPolicy(it) }
                    fragment.viewModel.trackEvent("proPrivacy")
                }
                else -> {
                    val viewHolder = target as SelectedMediaAdapter.SelectedMediaViewHolder
                    val item = viewHolder.state
                    if (item != null) {
                        viewHolder.onItemClick?.invoke(item)
                    }
                }
            }
        }
    }
