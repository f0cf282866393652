/*
 * Creates a StepTwoViewModel from an initializer scope: the untyped argument is cast, the
 * Application is fetched, and a missing value throws through `!!`.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.app.Application

import androidx.lifecycle.h1_2

import viewmodel.ViewModelInitializerScope

import functions.OneArgCallback

class StepTwoViewModelInitializer : OneArgCallback<Any?, Any> {
    override fun invoke(viewModelInitializerScope: Any?): Any {
        viewModelInitializerScope as ViewModelInitializerScope
        return StepTwoViewModel(viewModelInitializerScope.get(h1_2.a)!! as Application)
    }
}
