/*
 * Back handler for a WebViewDialogFragment that goes back through the web view's history. When no
 * page is left, it disables itself, hides dummyView, clears the web view and pops the
 * navigation back stack.
 */
package app.webview

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.core.webview.WebViewDialogFragment
import com.elvalia.cosplaylib.uimodule.extensions.clearWebView
import com.elvalia.cosplaylib.uimodule.extensions.hideView

class WebViewDialogBackCallback(
    private val fragment: WebViewDialogFragment
) : OnBackPressedCallback(true) {

    /**
     * Handle onBackPressed event according to loaded url in webview.
     */
    override fun handleOnBackPressed() {
        // Does nothing while the fragment has no binding.
        val safeBinding = fragment.binding ?: return
        val webView = safeBinding.webView
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            // Once disabled, this callback no longer catches back presses, so later presses go to
            // other handlers.
            isEnabled = false
            safeBinding.dummyView.hideView()
            webView.clearWebView()
            fragment.findNavController().popBackStack()
        }
    }
}
