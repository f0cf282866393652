/*
 * Fragment version of the web page screen: it reads the address and title from its arguments, then
 * configures and loads a WebView. It also hooks up both the system back button and the toolbar
 * back icon. Unlike the dialog variant, it overrides neither onCreate nor onCreateView.
 */
package com.elvalia.cosplaylib.core.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import app.databinding2.WebviewFragmentBinding
import app.webview.WebViewFragmentBackCallback
import app.webview.WebViewFragmentViewModelProvider
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel

class WebViewFragment : BaseFragment<WebviewFragmentBinding>() {
    override val viewModel by lazy(WebViewFragmentViewModelProvider(this))

    override fun createBinding(): WebviewFragmentBinding {
        return WebviewFragmentBinding.inflate(layoutInflater)
    }

    var webViewUrl = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments become the string "null" instead of failing.
        webViewUrl = requireArguments().getString("WEB_VIEW_URL").toString()

        val title = requireArguments().getString("TITLE").toString()
        (binding as WebviewFragmentBinding?)?.toolbarTitle?.text = title

        super.onViewCreated(view, savedInstanceState)
        (binding as WebviewFragmentBinding?)?.apply {
            // DOM storage is enabled for pages that use localStorage, and zoom support is switched
            // on.
            webView.webViewClient = WebViewClient()
            webView.settings.domStorageEnabled = true
            webView.settings.loadsImagesAutomatically = true
            webView.settings.setSupportZoom(true)
            webView.loadUrl(webViewUrl)
        }
        // The callback is registered per view lifecycle, so recreating the view adds a fresh
        // callback and drops the old one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            WebViewFragmentBackCallback(this@WebViewFragment)
        )

        (binding as WebviewFragmentBinding?)?.backIcon?.setOnClickListener(
            { WebViewFragmentBackCallback(this@WebViewFragment).handleOnBackPressed() }
        )
    }
}
