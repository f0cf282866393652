/*
 * A tap on a history row: the row's data goes to the list's callback, which opens its result.
 */
package app.history

import android.view.View

class ItemClickListener(private val callback: ((Any) -> Unit)?, private val data: Any) : View.OnClickListener {

    constructor(holder: HistoryRowDelegate.HistoryRowHolder, data: Any) : this(holder.clickListener, data)

    constructor(holder: HistoryVideoItemDelegate.HistoryVideoViewHolder, data: Any) : this(holder.clickListener, data)

    override fun onClick(v: View) {
        callback?.invoke(data)
    }
}
