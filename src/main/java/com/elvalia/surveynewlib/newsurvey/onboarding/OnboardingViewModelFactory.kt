/*
 * Builds OnboardingViewModel from CreationExtras using the application context and a
 * SavedStateHandle, and throws a NullPointerException if the extras lack the application entry.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

class OnboardingViewModelFactory : (CreationExtras) -> OnboardingViewModel {
    override fun invoke(initializerScope: CreationExtras): OnboardingViewModel {
        val appContext = initializerScope[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!.applicationContext!!
        val savedStateHandle = initializerScope.createSavedStateHandle()
        return OnboardingViewModel(appContext, savedStateHandle)
    }
}
