/*
 * Creates SelectSkinViewModel from the Application taken out of the initializer scope.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.app.Application

import androidx.lifecycle.h1_2

import c1.a_2

class SelectSkinViewModelInitializer :
    Function1<a_2, SelectSkinViewModel> {
    override fun invoke(initializerScope: a_2): SelectSkinViewModel {

        // Throws if that value is null or is not an Application.
        return SelectSkinViewModel((initializerScope.a(h1_2.a)!! as Application))

    }

}
