/*
 * Builds display text by formatting the string resource whose id is passed in with the
 * terms-of-use link string, both read through the dialog.
 */
package terms

import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import rh.StringResources
import yn.OneArgCallback

class TermsOfUseFormatter(private val dialog: DefaultDialogFragment) : OneArgCallback<Int, String> {

    override fun invoke(arg: Int): String =
        String.format(dialog.getString(arg), dialog.getString(StringResources.commonlib_terms_of_use_link))
}
