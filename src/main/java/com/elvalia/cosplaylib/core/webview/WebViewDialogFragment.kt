/*
 * Full-screen dialog that shows a web page in a WebView, reading the page address and toolbar
 * title from its arguments once the view exists. onCreateView inflates the binding itself and
 * stores it in the shared binding field, which the later casts read back as
 * WebviewFragmentBinding. After loading starts, the system back button and the toolbar back icon
 * are both wired to handlers that receive this fragment.
 */
package com.elvalia.cosplaylib.core.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import app.databinding2.WebviewFragmentBinding
import app.webview.WebViewDialogBackCallback
import app.webview.WebViewDialogViewModelProvider
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.paywall.ui.consumable.WebViewBackClickListener
import xe.R

class WebViewDialogFragment : BaseDialogFragment<WebviewFragmentBinding>() {
    override val viewModel by lazy(WebViewDialogViewModelProvider(this))

    override fun createBinding(): WebviewFragmentBinding {
        return WebviewFragmentBinding.inflate(layoutInflater)
    }

    var webViewUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in onCreate, before the dialog is created, for the style and theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val webviewFragmentBinding = WebviewFragmentBinding.inflate(inflater)
        binding = webviewFragmentBinding

        return webviewFragmentBinding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument becomes the text "null" through toString, so the key must always be
        // supplied.
        webViewUrl = requireArguments().getString("WEB_VIEW_URL").toString()

        val title = requireArguments().getString("TITLE").toString()
        (binding as WebviewFragmentBinding?)?.toolbarTitle?.text = title

        super.onViewCreated(view, savedInstanceState)
        (binding as WebviewFragmentBinding?)?.apply {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.webViewClient = WebViewClient()
            webView.settings.domStorageEnabled = true
            webView.settings.loadsImagesAutomatically = true
            webView.settings.setSupportZoom(true)
            webView.loadUrl(webViewUrl)
        }
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            WebViewDialogBackCallback(
                this@WebViewDialogFragment
            )
        )

        (binding as WebviewFragmentBinding?)?.backIcon?.setOnClickListener(
            WebViewBackClickListener(this, 1)
        )
    }
}
