/*
 * Builds a dialog message by loading the string resource given as the argument and putting the
 * terms-of-use link string into its format placeholders.
 */
package app.dialog.terms

import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment
import mj.CommonLibStrings
import yn.OneArgCallback

class TermsLinkFormatter(private val fragment: DefaultDialogFragment) : OneArgCallback<Int, Any> {
    override fun invoke(args: Int): Any {
        val term = fragment.getString(args)
        val link = fragment.getString(CommonLibStrings.commonlib_terms_of_use_link)
        return String.format(term, link)
    }
}
