/*
 * View binding of the home page library's settings screen (fragment_home_page_template_settings):
 * the close button, the pro card and its try-now button (one group, hidden from a paid user), the
 * share, rate, help-centre, advice, terms and privacy rows, the version text, and the pro label
 * and image a paid user sees. bind fails as generated bindings do, naming the first missing view.
 */
package viewbinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elvalia.homepagetemplatelib.R

class SettingsBinding(
    private val root: ConstraintLayout,
    val closeButton: AppCompatImageView,
    val proCard: AppCompatTextView,
    val tryNowButton: AppCompatTextView,
    val shareButton: AppCompatTextView,
    val rateButton: AppCompatTextView,
    val helpCenterButton: AppCompatTextView,
    val adviceButton: AppCompatTextView,
    val termsButton: AppCompatTextView,
    val privacyButton: AppCompatTextView,
    val viewBindingVisibilityGroup: Group,
    val viewBindingTextVersion: AppCompatTextView,
    val viewBindingImageDecelerator: AppCompatImageView,
    val viewBindingImageProLabelHeader: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic
        fun bind(rootView: View): SettingsBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return SettingsBinding(
                rootView as ConstraintLayout,
                required(R.id.closeButton),
                required(R.id.proCard),
                required(R.id.tryNowButton),
                required(R.id.shareButton),
                required(R.id.rateButton),
                required(R.id.helpCenterButton),
                required(R.id.adviceButton),
                required(R.id.termsButton),
                required(R.id.privacyButton),
                required(R.id.viewBindingVisibilityGroup),
                required(R.id.viewBindingTextVersion),
                required(R.id.viewBindingImageDecelerator),
                required(R.id.viewBindingImageProLabelHeader)
            )
        }
    }
}
