/*
 * Acts as one callback with two behaviours chosen by kind: kind 0 hands a clicked item to a
 * HorizontalViewHolder's listener, and any other kind deletes the zalrerio_generation rows whose
 * correlationID equals the payload.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals

import androidx.sqlite.SQLiteConnection

/**
 * Kind 0 forwards an item click of a [HorizontalViewHolder]; any other kind deletes
 * the generation rows with the given correlation id.
 */
internal class ClickOrDeleteAction(
    val payload: Any?,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val item = p1 as HorizontalState.HorizontalItem
                (payload as HorizontalViewHolder).itemClickListener?.invoke(item)
                return Unit
            }
            else -> {
                val statement = (p1 as SQLiteConnection)
                    .prepare("DELETE FROM zalrerio_generation WHERE correlationID =?")
                val correlationId = payload as String?
                try {
                    // The query's only placeholder is index 1, and a null id and a non-null id
                    // take separate calls on it.
                    if (correlationId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, correlationId)
                    }
                    statement.step()
                } finally {
                    // This runs even when d1 throws, so the statement is closed on every path.
                    statement.close()
                }
                return Unit
            }
        }
    }
}
