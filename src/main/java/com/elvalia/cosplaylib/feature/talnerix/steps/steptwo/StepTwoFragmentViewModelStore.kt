/*
 * Returns the hosting activity's ViewModelStore, so requireActivity throws if the fragment is
 * detached.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

fun Fragment.activityViewModelStore(): ViewModelStore {
    return requireActivity().viewModelStore
}
