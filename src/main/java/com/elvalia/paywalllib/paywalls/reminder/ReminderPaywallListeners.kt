/*
 * The reminder paywall's buttons and keys: close (the close button, Continue without buying and
 * the back key) sends Closed; purchase buys unless the product is unavailable or already owned
 * (tag "1"); restore restores; the two links open the terms and the privacy policy.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope
import app.rating.LinkOpener
import databinding.ReminderPaywallBinding
import kotlinx.coroutines.launch

private fun ReminderPaywallFragment.closePaywall() {
    if (viewModel.isClosed()) return
    viewModel.close()
    sendResult(ReminderPaywallResultAction.Closed)
}

class CloseClickListener(private val fragment: ReminderPaywallFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.closePaywall()
}

class ContinueClickListener(private val fragment: ReminderPaywallFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.closePaywall()
}

class BackKeyListener(private val fragment: ReminderPaywallFragment) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return false
        fragment.closePaywall()
        return true
    }
}

class PurchaseClickListener(private val fragment: ReminderPaywallFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        if (v.tag == "1") return
        fragment.viewModel.viewModelScope.launch { fragment.viewModel.startPurchase(activity) }
    }
}

class RestoreClickListener(private val fragment: ReminderPaywallFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.viewModelScope.launch { fragment.viewModel.restoreSubscription() }
    }
}

class PrivacyPolicyClickListener(private val fragment: ReminderPaywallFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.context?.let { LinkOpener.openPrivacy(it) }
    }
}

class TermsOfUseClickListener(private val fragment: ReminderPaywallFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.context?.let { LinkOpener.openTerms(it) }
    }
}

/**
 * Once the content is laid out, scrolls it back to the top so the title shows first, then stops
 * listening.
 */
class ReminderPaywallLayoutListener(
    private val binding: ReminderPaywallBinding,
    private val fragment: ReminderPaywallFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.scrollView.scrollTo(0, 0)
    }
}

/**
 * In full-screen mode the content draws under the system bars; this pads it by their size.
 */
class ReminderPaywallInsetsListener(private val binding: ReminderPaywallBinding) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        binding.root.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return WindowInsetsCompat.CONSUMED
    }
}
