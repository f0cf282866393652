/*
 * A tap on a colour row: the row's colour goes to the holder's listener (nothing while the row has
 * no colour or no listener is set).
 */
package app.ui.template

import android.view.View

class ColorClickListener(private val holder: ColorViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        val item = holder.item ?: return
        holder.listener?.invoke(item)
    }
}
