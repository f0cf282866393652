/*
 * Describes the dialog body as a string resource that is resolved only when shown, through a
 * TermsOfUseFormatter. Subclasses return either the plain text or HTML rendered into spans.
 */
package com.elvalia.facelib.ui.common

import android.os.Parcelable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import com.elvalia.facelib.util.LinkSpan
import kotlinx.parcelize.Parcelize
import terms.TermsOfUseFormatter

abstract class TextData : Parcelable {

    @Parcelize
    data class Default(val textResId:Int) : TextData() {
        /**
         * The formatter is invoked as a function with the resource id and yields the text
         * directly.
         */
        override fun resolveText(stringMaker: TermsOfUseFormatter): CharSequence =
            stringMaker(textResId)
    }

    @Parcelize
    data class HtmlData(val textResId:Int) : TextData() {
        override fun resolveText(stringMaker: TermsOfUseFormatter): CharSequence {

            // The formatter's string is rendered from HTML in legacy mode, so tags become spans.
            val text = Html.fromHtml(stringMaker(textResId), Html.FROM_HTML_MODE_LEGACY)
            val spannableString = SpannableString(text)

            // Marks the anchor markup left in the rendered text as a link.
            val firstIndex = text.toString().indexOf("<a")
            // Adding 4, the length of "</a>", extends the span past the closing tag. For example,
            // "<a" at 10 and "</a>" at 20 give a span from 10 to 24.
            val endIndex = text.toString().indexOf("</a>").let { if (it == -1) -1 else it + 4 }
            if (firstIndex != -1 && endIndex != -1) {
                val span = LinkSpan(text = text, start = firstIndex)
                spannableString.setSpan(span, firstIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            return spannableString

        }
    }

    open fun resolveText(stringMaker:TermsOfUseFormatter):CharSequence = ""

}
