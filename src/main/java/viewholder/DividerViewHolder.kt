/*
 * The line between two groups of the hair-colour list.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import ui.binding.HaircolorlibDividerItemBinding

class DividerViewHolder(val binding: HaircolorlibDividerItemBinding) : RecyclerView.ViewHolder(binding.root)
