/*
 * The face editor's category list: one row per category, its icon loaded by Glide and its title;
 * a tap hands the row's item to clickListener. Callers fill items and notify the adapter.
 */
package category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import categories.CategoryItem
import com.bumptech.glide.Glide
import com.elvalia.facelib.R

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    val items = ArrayList<CategoryItem>()

    var clickListener: ((CategoryItem) -> Unit)? = null

    class CategoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.facelib_edit_category_item, parent, false)
    ) {
        val image: ImageView = itemView.findViewById(R.id.imgCategory)
        val name: TextView = itemView.findViewById(R.id.tvCategoryName)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(parent)

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.text
        Glide.with(holder.itemView).load(item.iconUrl).into(holder.image)
        holder.itemView.setOnClickListener { clickListener?.invoke(item) }
    }
}
