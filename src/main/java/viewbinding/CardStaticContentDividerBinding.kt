/*
 * Keeps references to a static-image card's views: the card root, the pro icon, the image, the
 * inner content layout, the title text and the divider below the image. getRoot returns the card.
 */
package viewbinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class CardStaticContentDividerBinding(
    val rootView: CardView,
    root: CardView,
    val proIconImage: AppCompatImageView,
    val staticImage: AppCompatImageView,
    val contentLayout: ConstraintLayout,
    val titleText: AppCompatTextView,
    val divider: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}
