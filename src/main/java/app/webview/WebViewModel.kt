/*
 * The web page screens' view model: it holds nothing beyond the base's premium flag.
 */
package app.webview

import com.elvalia.cosplaylib.core.base.ui.BaseViewModel

class WebViewModel : BaseViewModel()
