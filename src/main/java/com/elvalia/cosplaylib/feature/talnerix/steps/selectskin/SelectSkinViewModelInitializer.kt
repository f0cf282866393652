/*
 * Creates SelectSkinViewModel from the Application taken out of the initializer scope.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.app.Application

import androidx.lifecycle.ViewModelProvider

import androidx.lifecycle.viewmodel.CreationExtras

class SelectSkinViewModelInitializer :
    Function1<CreationExtras, SelectSkinViewModel> {
    override fun invoke(initializerScope: CreationExtras): SelectSkinViewModel {

        // Throws if that value is null or is not an Application.
        return SelectSkinViewModel((initializerScope[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!! as Application))

    }

}
