/*
 * Creates a StepTwoViewModel from an initializer scope: the untyped argument is cast, the
 * Application is fetched, and a missing value throws through `!!`.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.app.Application

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY

import androidx.lifecycle.viewmodel.CreationExtras


class StepTwoViewModelInitializer : (CreationExtras) -> StepTwoViewModel {
    override fun invoke(viewModelInitializerScope: CreationExtras): StepTwoViewModel {
        return StepTwoViewModel(viewModelInitializerScope.get(APPLICATION_KEY)!! as Application)
    }
}
