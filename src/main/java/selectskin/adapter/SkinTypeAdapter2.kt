/*
 * Supplies the list delegate for SkinTypeData rows, each an image inside a frame whose background
 * shows whether it is selected. onCreateViewHolder inflates the row, checks that the required
 * children exist and builds the binding by hand. onBindViewHolder casts its arguments and hands
 * off to the holder's bindData. In bind, Glide loads the image, picks the background and wires a
 * click that passes the row's data back to the adapter's callback.
 */
package selectskin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding2.IconFrameBinding
import app.delegate.BaseAdapterViewHolder
import app.delegate.BaseItemDelegate
import app.diff.BaseAdapter
import app.res.CommonRes
import app.res.Id
import app.res.Layout
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter.SkinTypeData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

class SkinTypeAdapter2() : BaseItemDelegate() {

    class SkinTypeViewHolder(
        binding: IconFrameBinding,
        val clickListener: ((Any) -> Unit)?
    ) : BaseAdapterViewHolder(binding) {
        override fun bindData(data: BaseAdapterData, position: Int) {
            data as SkinTypeData
            val binder = binding as IconFrameBinding

            // Glide ties the request to the root view's context and loads asynchronously. A
            // recycled row therefore gets a new request for its current image instead of keeping
            // the old one.
            Glide.with(binder.rootLayout.context).load(data.image)
                .into(binder.iconImage)

            // The background is set in both branches, so a recycled row never keeps the selection
            // look of its previous item.
            if (data.skinIsSelected) {
                binder.frameContainer.setBackgroundResource(CommonRes.bg_select_skin_color_enabled)
            } else {
                binder.frameContainer.setBackgroundResource(CommonRes.bg_select_skin_color_disabled)
            }

            // The whole SkinTypeData is handed to the listener, so the caller can tell which skin
            // was tapped. With a null listener, the tap does nothing.
            binder.rootLayout.setOnClickListener {
                clickListener?.invoke(data)
            }

        }

    }

    override fun dataClass(): KClass<SkinTypeData> {
        return SkinTypeData::class
    }

    override fun layoutResId(): Int {
        return Layout.row_select_skin_type
    }

    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
         holder as SkinTypeViewHolder
        data as SkinTypeData
        holder.bindData(data,position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        callback: ((Any) -> Unit)?
    ): BaseAdapterViewHolder {

        // Despite its name, this variable holds the inflated row view. It uses the same layout
        // that layoutId reports, and attachToRoot is false so the list can attach the row itself.
        val layoutInflater = LayoutInflater.from(parent.context)
            .inflate(Layout.row_select_skin_type, parent, false)

        // Each required child must exist, otherwise the layout is unusable
        val image = ViewBindings.findChildViewById<ImageView>(layoutInflater, Id.image)
            ?: throw NullPointerException(
                "Missing required view with ID: " + layoutInflater.resources.getResourceName(Id.image)
            )
        // The same existence check applies to the frame that receives the selection background.
        val imageHolder = ViewBindings.findChildViewById<FrameLayout>(layoutInflater, Id.imageHolder)
            ?: throw NullPointerException(
                "Missing required view with ID: " + layoutInflater.resources.getResourceName(Id.imageHolder)
            )

        // The cast requires the layout's root to be a ConstraintLayout and throws
        // ClassCastException otherwise.
        val binding = IconFrameBinding(
            layoutInflater as ConstraintLayout,
            image,
            imageHolder
        )

        return SkinTypeViewHolder(binding,callback)
    }

}
