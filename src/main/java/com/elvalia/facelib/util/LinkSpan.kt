/*
 * Handles a tap by searching the text from its start offset for an href attribute and opening the
 * quoted URL in a browser activity.
 */
package com.elvalia.facelib.util

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(private val text: Spanned, private val start: Int) : ClickableSpan() {

    override fun onClick(widget: View) {

        val substring = text.subSequence(start, text.length).toString()
        val targetUrlStringIndex = substring.indexOf("href=\"")
        // Skips the six characters of href=" to reach the URL. Without an href this gives 5, but
        // the -1 check below then discards the result.
        val startIndex = targetUrlStringIndex + 6
        val targetURLStartIndex = substring.indexOf("\"", startIndex)

        val targetUrl  = if(targetUrlStringIndex == -1 || targetURLStartIndex == -1) {
            null
        } else {
            substring.substring(startIndex, targetURLStartIndex)
        }

        // An empty href such as href="" opens nothing.
        if(!targetUrl.isNullOrEmpty()) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
            widget.context.startActivity(browserIntent)
        }

    }
}
