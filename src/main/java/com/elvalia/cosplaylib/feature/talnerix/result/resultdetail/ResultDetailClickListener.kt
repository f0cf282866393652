/*
 * Handles taps on the result detail screen and picks one of two actions by actionType, casting
 * target and payload to whatever that action needs. Action 0 copies the bottom sheet's subtitle
 * text to the clipboard and briefly shows a snackbar. Every other value runs an optional callback
 * and hides the positive button of a paywall error view.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.analytics.AnalyticsTracker
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.visible
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView
import databinding.DialogResultDetailBinding
import res.StringRes

class ResultDetailClickListener(
    @JvmField val actionType: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {

    override fun onClick(pView: View) {
        when (actionType) {
            0 -> {
                val self = target as ResultDetailFragmentAll
                // The event is logged before the clipboard lookup, so it is recorded even when no
                // ClipboardManager comes back and nothing is copied.
                AnalyticsTracker.trackEvent(null, "tagCopied")
                val cm = self.requireContext().getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as? ClipboardManager
                if (cm != null) {
                    val binding = payload as DialogResultDetailBinding
                    cm.setPrimaryClip(
                        ClipData.newPlainText(
                            binding.subtitleText.text,
                            binding.subtitleText.text
                        )
                    )
                    binding.snackbar.setText(self.getString(StringRes.cosplaylib_copied_to_clipboard))
                    binding.snackbar.visible()
                    // The hide is posted on the root layout, so the snackbar stays visible for
                    // 1500 ms and is then hidden.
                    binding.rootLayout.postDelayed(
                        { binding.snackbar.gone() },
                        1500L
                    )
                }
            }

            else -> {
                (target as Function0<*>?)?.invoke()
                (payload as PaywallErrorView).mViewBinding.labelText.gone()
            }
        }
    }
}
