/*
 * Builds SelectGenderViewModel through an InitializerViewModelFactory with a single registered
 * initializer, scoped to the given fragment. Repeated invocations return the same instance while
 * that fragment's store lives. Being a () -> function, it can be passed straight to lazy.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer

class SelectGenderViewModelFactory(
    private val fragment: SelectGenderTypeFragment
) : () -> SelectGenderViewModel {

    override fun invoke(): SelectGenderViewModel {
        val initializers = arrayOf<ViewModelInitializer<*>>(
            ViewModelInitializer(SelectGenderViewModel::class.java, SelectGenderViewModelInitializer())
        )
        return ViewModelProvider(fragment, ViewModelProvider.Factory.from(*initializers))
            .get(SelectGenderViewModel::class.java)
    }
}
