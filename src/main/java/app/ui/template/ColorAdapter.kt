/*
 * Shows a row of color swatches in a RecyclerView, one ColorViewHolder per ColorItem in items.
 * onCreateViewHolder inflates the item layout, checks that its three child views exist and builds
 * the holder. onBindViewHolder tints the icon and switches between the normal and the selected
 * look. Each holder copies onItemSelected once when it is built, so set the callback before any
 * holders exist.
 */
package app.ui.template

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.palette.ColorItem
import com.elvalia.haircolorlib.R
import ui.binding.ImageOverlayBinding

class ColorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemSelected: ((ColorItem) -> Unit)? = null
    val items = ArrayList<ColorItem>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only ColorViewHolder instances.
        val colorHolder = holder as ColorViewHolder
        val colorItem = items[position]

        with(colorHolder) {
            this.item = colorItem

            val binding = binding

            val imgIcon = this.binding.imgIcon

            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
            // hexCode must be a form such as #RRGGBB. MULTIPLY darkens the icon's pixels by that
            // color.
            imgIcon.setColorFilter(Color.parseColor(colorItem.color.hex), PorterDuff.Mode.MULTIPLY)

            val layoutParams = imgIcon.layoutParams as ConstraintLayout.LayoutParams
            val size = if (colorItem.isSelected) selectedSize else normalSize
            layoutParams.height = size
            layoutParams.width = size

            binding.viewStroke1.visibility =
                if (colorItem.isSelected) View.VISIBLE else View.GONE
            binding.viewStroke2.visibility =
                if (colorItem.isSelected) View.VISIBLE else View.GONE

            // Assigning the params back makes the view request a new layout, so the size change
            // takes effect.
            imgIcon.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.haircolorlib_color_item, parent, false)

        // Holds the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.imgIcon
        val imgIcon = ViewBindings.findChildViewById<AppCompatImageView>(itemView, missingId)
        if (imgIcon != null) {
            missingId = R.id.viewStroke1
            val viewStroke1 = ViewBindings.findChildViewById<View>(itemView, missingId)
            if (viewStroke1 != null) {
                missingId = R.id.viewStroke2
                val viewStroke2 = ViewBindings.findChildViewById<View>(itemView, missingId)
                if (viewStroke2 != null) {
                    // Reached only when all three views were found; the root must be a
                    // ConstraintLayout or the cast throws ClassCastException.
                    val binding = ImageOverlayBinding(
                        itemView as ConstraintLayout,
                        imgIcon,
                        viewStroke1,
                        viewStroke2
                    )

                    return ColorViewHolder(
                        binding = binding,
                        listener = onItemSelected
                    )
                }
            }
        }
        // missingId still holds the first id whose lookup failed, so the message names that view.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
