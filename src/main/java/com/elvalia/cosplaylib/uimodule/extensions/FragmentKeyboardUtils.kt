/*
 * Hides the soft keyboard for the fragment's host activity, using the window token of the view
 * that currently has focus.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    // Throws if the fragment is not attached, so call this only while it has an activity.
    val activity = requireActivity()
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
        try {
            // Flags of 0 put no restriction on how the keyboard is hidden.
            hideSoftInputFromWindow(
                activity.currentFocus?.windowToken,
                0
            )
        } catch (e: Exception) {
        }
    }
}
