/*
 * Converts TEXT deep links into TextDeepLinkData by copying ten named parameters one to one. Every
 * value stays a raw string and nothing is parsed or validated here, so shadowX, shadowY and
 * alignment are passed on exactly as they appear in the link.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class TextHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.TEXT
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Each absent parameter becomes an empty string, so the result never holds nulls; a link
        // with only text set yields nine empty fields.
        val text = deepLinkObject.getParameter("text") ?: ""
        val fontId = deepLinkObject.getParameter("fontId") ?: ""
        val colorId = deepLinkObject.getParameter("colorId") ?: ""
        val strokeColorId = deepLinkObject.getParameter("strokeColorId") ?: ""
        val backgroundColorId = deepLinkObject.getParameter("backgroundColorId") ?: ""
        val shadowColorId = deepLinkObject.getParameter("shadowColorId") ?: ""
        val shadow = deepLinkObject.getParameter("shadow") ?: ""
        val shadowX = deepLinkObject.getParameter("shadowX") ?: ""
        val shadowY = deepLinkObject.getParameter("shadowY") ?: ""
        val alignment = deepLinkObject.getParameter("alignment") ?: ""
        return DeepLinkResult.TextDeepLinkData(
            text = text,
            fontId = fontId,
            colorId = colorId,
            strokeColorId = strokeColorId,
            backgroundColorId = backgroundColorId,
            shadowColorId = shadowColorId,
            shadow = shadow,
            shadowX = shadowX,
            shadowY = shadowY,
            alignment = alignment
        )
    }
}
