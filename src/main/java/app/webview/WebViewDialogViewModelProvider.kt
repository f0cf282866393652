/*
 * Supplies the WebViewModel scoped to a WebViewDialogFragment on each call, using a factory that
 * builds it with no arguments.
 */
package app.webview

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.core.webview.WebViewDialogFragment

class WebViewDialogViewModelProvider(
    private val fragment: WebViewDialogFragment
) : () -> WebViewModel {

    override fun invoke(): WebViewModel {
        val factory = ViewModelProvider.Factory.from(
            ViewModelInitializer(WebViewModel::class.java) {
                WebViewModel()
            }
        )

        // The provider keyed by the fragment returns any stored instance, so the factory runs only
        // on the first request.
        val viewModelResult = ViewModelProvider(fragment, factory)
            .get(WebViewModel::class.java)

        return viewModelResult
    }
}
