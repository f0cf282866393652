/*
 * Turns a string resource into the text the dialog shows. The caller passes in the id-to-string
 * lookup, so this code needs no Context. Each subtype is parcelable so it can travel inside the
 * dialog data.
 */
package com.elvalia.haircolorlib.ui.common

import android.os.Parcelable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import androidx.annotation.StringRes
import com.elvalia.haircolorlib.util.UrlClickableSpan
import kotlinx.parcelize.Parcelize

sealed class TextData : Parcelable {
    @Parcelize
    data class HtmlData(
        @StringRes val textResId: Int
    ) : TextData() {
        override fun resolveText(stringMaker: (Int) -> String): CharSequence {
            // FROM_HTML_MODE_LEGACY parses the markup into a Spanned. Copying it into a
            // SpannableString allows another span to be added on top.
            val spanned = Html.fromHtml(stringMaker(textResId), Html.FROM_HTML_MODE_LEGACY)
            val string = SpannableString(spanned)
            // Marks the range from "<a" through "</a>" in the plain text as clickable.
            val start = spanned.toString().indexOf("<a")
            val end = spanned.toString().indexOf("</a>") + 4
            if (start != -1 && end != -1) {
                // UrlClickableSpan receives the parsed text and the start offset. With
                // EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays outside the span.
                string.setSpan(
                    UrlClickableSpan(spanned, start),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return string
        }
    }

    @Parcelize
    data class Default(@StringRes val textResId: Int) : TextData() {
        override fun resolveText(stringMaker: (Int) -> String): CharSequence {
            return stringMaker(textResId)
        }
    }

    /**
     * Any subtype that does not override this method yields empty text.
     */
    open fun resolveText(stringMaker: (Int) -> String): CharSequence {
        return ""
    }
}
