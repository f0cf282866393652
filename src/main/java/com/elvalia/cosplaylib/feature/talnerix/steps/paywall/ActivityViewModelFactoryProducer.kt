/*
 * Lazily returns the host activity's default ViewModel factory, resolving the activity only when
 * invoked.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
