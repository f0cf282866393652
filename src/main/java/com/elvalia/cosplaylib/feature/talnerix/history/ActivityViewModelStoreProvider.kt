/*
 * Supplies the host activity's ViewModelStore, so view models kept there are shared with the
 * activity. requireActivity throws when the fragment is detached.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val viewModelStore = fragment.requireActivity().viewModelStore
        return viewModelStore
    }
}
