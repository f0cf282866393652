/*
 * Builds SelectPropViewModel by taking the Application out of the initializer scope and passing it
 * to the constructor.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.app.Application
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import callbacks.OneArgCallback

class SelectPropViewModelInitializer : OneArgCallback<Any, SelectPropViewModel> {
    override fun invoke(scope: Any): SelectPropViewModel {
        scope as CreationExtras
        val application = scope[APPLICATION_KEY]!! as Application
        return SelectPropViewModel(application)
    }
}
