/*
 * Holds one gallery cell: its binding, the GalleryItem bound to it and the selection callback
 * passed in by the adapter. Clicks on the cell root go to a PaywallActionClickListener built with
 * this holder.
 */
package homepage.gallery

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallActionClickListener
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState.GalleryItem
import app.viewbinding.SquareTwoImageBinding

internal class GalleryViewHolder(
    val binding: SquareTwoImageBinding,
    val listener: ((GalleryItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.rootView) {

    var item: GalleryItem? = null

    companion object {
        const val viewType = 0
    }

    init {
        binding.rootView.setOnClickListener(PaywallActionClickListener(this, 2))
    }
}
