/*
 * Builds SelectPropViewModel by taking the Application out of the initializer scope and passing it
 * to the constructor.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.app.Application
import androidx.lifecycle.h1_2
import callbacks.OneArgCallback
import viewmodel.ViewModelInitializerScope

class SelectPropViewModelInitializer : OneArgCallback<Any, Any> {
    override fun invoke(scope: Any): Any {
        scope as ViewModelInitializerScope
        val application = scope.get(h1_2.a)!! as Application
        return SelectPropViewModel(application)
    }
}
