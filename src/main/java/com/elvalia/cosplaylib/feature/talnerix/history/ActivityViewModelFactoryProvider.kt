/*
 * Supplies the host activity's default ViewModelProvider.Factory, alongside the store and extras
 * providers for activity-scoped view models. requireActivity throws when the fragment is detached.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val defaultViewModelProviderFactory = fragment.requireActivity().defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}
