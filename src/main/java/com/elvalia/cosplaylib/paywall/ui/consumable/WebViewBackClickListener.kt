/*
 * Handles a click in one of two unrelated ways chosen by the integer type, casting the target to
 * match. Type 0 unchecks a paywall toggle. Any other type steps back through web view history and
 * leaves the dialog only when no history remains. A target of the wrong kind for its type fails at
 * the cast.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.view.View
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.core.webview.WebViewDialogFragment
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding2.ConsumablePaywallBinding

/**
 * Type 0 unchecks the option toggle of a [ConsumablePaywallBinding];
 * any other type navigates back inside a [WebViewDialogFragment].
 */
class WebViewBackClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (type) {
      0 -> (target as ConsumablePaywallBinding).checkBox.setChecked(false)
      else -> {
        // Blocks a repeat tap for 300 ms, so one burst of taps cannot pop the dialog twice.
        v!!.preventDoubleClick(300L)

        val fragment = target as WebViewDialogFragment
        val binding = fragment.binding
        binding?.webView?.apply {
          if (canGoBack()) {
            goBack()
          } else {
            // Inside apply, show() acts on the web view, so the placeholder is hidden and the web
            // view made visible before the dialog is popped.
            binding.dummyView.hide()
            show()
            fragment.findNavController().popBackStack()
          }
        }
      }
    }
  }
}
