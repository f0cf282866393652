/*
 * Supplies the fragment-scoped SelectEditPersonViewModel through an initializer factory backed by
 * SelectPropViewModelInitializer.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer

internal class SelectEditPersonViewModelProvider(
    private val fragment: SelectEditPersonFragment
) : () -> SelectEditPersonViewModel {

    /**
     * The provider reuses any instance already in the fragment's ViewModelStore, so the
     * initializer runs only on first access.
     */
    override fun invoke(): SelectEditPersonViewModel = ViewModelProvider(fragment, ViewModelProvider.Factory.from(
        ViewModelInitializer(SelectEditPersonViewModel::class.java, SelectPropViewModelInitializer())
    ))[SelectEditPersonViewModel::class.java]
}
