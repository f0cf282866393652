/*
 * Shows cross promo screenshots in a RecyclerView. Callers fill the public items list and set
 * onSelectListener, and each bound row loads its drawable with Picasso. The listener is passed in
 * when a view holder is created, so it must be set before rows are created. A listener set later
 * does not reach holders that already exist. Icon clicks go to ItemClickListener, which receives
 * that listener and the holder.
 */
package app.lanvitec

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.lanvitec.ui.main.SSData
import com.squareup.picasso.Picasso
import eh.R
import ratedialog.DialogslibItemLanviTecSsBinding
import yn.OneArgCallback

class LanviTecSsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter is never notified when this list is edited, so callers must call the notify
     * methods themselves.
     */
    val items = arrayListOf<SSData>()

    var onSelectListener: OneArgCallback<Int, Unit>? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentViewHolder = holder as SsViewHolder
        val ssData = items[position]

        // Picasso loads the drawable resource id into the icon asynchronously.
        Picasso.get().load(ssData.drawableId).into(currentViewHolder.binding.appIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<DialogslibItemLanviTecSsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.dialogslib_item_cross_promo_ss,
            parent,
            false
        )

        return SsViewHolder( onSelectListener , binding)
    }

    class SsViewHolder(onSelectListener: OneArgCallback<Int, Unit>? , val binding : DialogslibItemLanviTecSsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.appIcon.apply {

                // Rounds all four corners of the icon's shape to the corner radius dimension
                // resource, read in pixels and converted to a float.
                shapeAppearanceModel = shapeAppearanceModel.toBuilder().apply {
                    setAllCornerSizes(itemView.context.resources.getDimensionPixelSize(R.dimen.dialogslibLanviTecAppIconCornerRadius).toFloat())
                }.build()

                setOnClickListener(ItemClickListener(onSelectListener,this@SsViewHolder))
            }

        }
    }
}
