/*
 * Supplies the hosting activity's default ViewModel factory. requireActivity throws
 * IllegalStateException if the fragment is not attached when this is invoked.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
