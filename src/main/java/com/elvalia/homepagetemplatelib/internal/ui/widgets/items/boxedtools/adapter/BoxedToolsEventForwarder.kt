/*
 * Serves as one function value that acts in one of two ways, chosen by kind. With 0, the value is
 * an icon item passed on to the click callback of the holder given as target. With any other kind,
 * the value is a share event shown as a short toast through the fragment given as target.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.adapter

import android.widget.Toast
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareErrorMessage as ShareEvent
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragment

/**
 * Callback shared by several classes: kind 0 forwards an icon click to a
 * [BoxedToolsViewHolder], any other kind shows a share event as a toast on a [ShareFragment].
 */
internal class BoxedToolsEventForwarder(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val item = value as BoxedToolsState.Item.Icon
                val target = target as BoxedToolsViewHolder
                // A holder created without a click relay has no callback, so the click is dropped.
                val targetCallback = target.itemClickCallback ?: return
                targetCallback.invoke(item)
            }
            else -> {
                val event = value as ShareEvent
                val context = (target as ShareFragment).context
                if (context != null) {
                    Toast.makeText(context.applicationContext, event.provideText(context), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
