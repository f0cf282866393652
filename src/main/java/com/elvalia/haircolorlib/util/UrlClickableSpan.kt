/*
 * Opens a tapped link by pulling the quoted href value out of the spanned text and firing an
 * ACTION_VIEW intent.
 */
package com.elvalia.haircolorlib.util

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

class UrlClickableSpan(
    private val text: Spanned,
    private val start: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {

        val rawUrl = text.subSequence(start, text.length).toString()

        val urlStartIndex = rawUrl.indexOf("href=\"")
        // Looks for the closing quote after the prefix, so href="a.com" yields a.com.
        val urlEndIndex = rawUrl.indexOf("\"", urlStartIndex + "href=\"".length)
        var url: String? = null

        if (urlStartIndex != -1 && urlEndIndex != -1) {
            url = rawUrl.substring(urlStartIndex + "href=\"".length, urlEndIndex)
        }

        // A missing quote or an empty href ends the click without launching anything.
        if(url.isNullOrEmpty()) return

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        widget.context.startActivity(intent)
    }
}
