/*
 * The HD upgrade dialog's close button (kind 1): closes the dialog without a result, back to the
 * result detail that opened it.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

class CancelClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().popBackStack()
    }
}
