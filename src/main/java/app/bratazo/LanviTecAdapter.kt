/*
 * Shows cross-promo screenshot images in a RecyclerView. Callers fill the public items list
 * directly. Each row inflates a data-binding layout, and Picasso loads that item's drawable into
 * the row's image view.
 */
package app.bratazo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.lanvitec.ui.main.SSData
import com.squareup.picasso.Picasso
import databinding.ItemCrossPromoPreviewSsBinding
import java.util.ArrayList

class LanviTecAdapter : RecyclerView.Adapter<LanviTecAdapter.LanviTecViewHolder>() {
    /**
     * The adapter does not report edits to this list, so the caller has to notify it after
     * changing the contents.
     */
    val items = ArrayList<SSData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanviTecViewHolder {

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.dialogslib_item_cross_promo_preview_ss, parent, false
        )
        // The cast depends on this layout producing that binding class; any other layout would
        // throw a ClassCastException.
        return LanviTecViewHolder(binding as ItemCrossPromoPreviewSsBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LanviTecViewHolder, position: Int) {
        val item = items[position]
        // Picasso treats drawableId as an Android resource id.
        Picasso
            .get()
            .load(item.drawableId)
            .into(holder.binding.testImage)
    }

    class LanviTecViewHolder(val binding: ItemCrossPromoPreviewSsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
