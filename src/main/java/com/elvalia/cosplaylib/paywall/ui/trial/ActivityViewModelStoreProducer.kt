/*
 * Supplies the hosting activity's ViewModelStore, so view models obtained through it are shared
 * with the activity.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
