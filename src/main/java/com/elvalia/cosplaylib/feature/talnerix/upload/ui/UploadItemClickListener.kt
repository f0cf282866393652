/*
 * Handles a click in one of three ways, chosen by kind. It copies the fragment's id text to the
 * clipboard, hands a widget's static item to its item listener, or hands a variant view's label to
 * its callback.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.view.View
import com.elvalia.cosplaylib.core.extensions.copyToClipboard
import com.elvalia.facelib.ui.views.variant.ItemVariantView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetStaticImageView

class UploadItemClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val t = target as UploadFragment
        // If binding or idText is null, toString on the null yields the text "null", and that text
        // is what gets copied.
        copyToClipboard(t.requireContext(), t.binding?.idText?.text.toString())
            }
            1 -> {
                val t = target as HorizontalWidgetStaticImageView
    t.staticItem?.let { t.itemClickListener?.invoke(it) }
            }
            else -> {
                // Nothing is invoked unless the label view's tag is a String.
                val t = target as ItemVariantView
    (t.binding.variantLabel.tag as? String)?.let { label ->
        t.onClicked?.invoke(label)
    }
            }
        }
    }
}
