/*
 * Creates a SelectGenderViewModel, passing the non-null result of scope.a(h1_2.a) as its
 * Application.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras

class SelectGenderViewModelInitializer : (CreationExtras) -> SelectGenderViewModel {
    override fun invoke(p1: CreationExtras): SelectGenderViewModel {
        val scope = p1
        return SelectGenderViewModel(scope[APPLICATION_KEY]!!)
    }
}
