/*
 * A tap on the carousel's page area (kind 0) clears the error message that a failed save or
 * share left in the snackbar, so the user can try again.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.hide

class RetryClickListener(private val fragment: ResultDetailFragmentAll, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) fragment.binding?.snackbarAction?.hide()
    }
}
