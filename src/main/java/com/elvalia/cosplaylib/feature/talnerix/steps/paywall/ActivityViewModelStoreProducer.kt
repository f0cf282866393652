/*
 * Lazily returns the host activity's ViewModelStore; invoking it while the fragment is detached
 * throws via requireActivity.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
