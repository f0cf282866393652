/*
 * Reports whether a deeplink string does not contain the poster deeplink URI anywhere in it.
 */
package app.home.items

import com.elvalia.deeplinklib.DeepLinks

class DeeplinkChecker {
    fun isNotPosterLink(deeplink : String) : Boolean {
        return deeplink.contains(DeepLinks.POSTER.uri).not()
    }
}
