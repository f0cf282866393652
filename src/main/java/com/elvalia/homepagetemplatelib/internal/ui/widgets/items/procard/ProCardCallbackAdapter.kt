/*
 * A function object that switches on id: 0 forwards a ProCardState to the holder's
 * itemClickCallback and returns Unit, and any other id maps a MappedRecord to an entity through
 * the repository's mapper.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard

import app.recorder.db.MappedRecord
import app.recorder.db.RecordRepositoryImpl

class ProCardCallbackAdapter(val uiT: Any?, val id: Int) : (Any?) -> Any {

    override fun invoke(itemState: Any?): Any {
        return when (id) {
            0 -> {
                itemState as ProCardState
                (uiT as ProCardViewHolder).itemClickCallback?.invoke(itemState)
                Unit
            }
            else -> {
                (uiT as RecordRepositoryImpl).mapper.toEntity(itemState as MappedRecord)
            }
        }
    }
}
