/*
 * Creates VideoShareViewModel from the Application that ViewModelProvider places in
 * CreationExtras. The !! throws if the extras carry no application.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactoryInitializer : (CreationExtras) -> VideoShareViewModel {
    override fun invoke(it: CreationExtras): VideoShareViewModel {
        val application =
            it[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
        return VideoShareViewModel(application)
    }
}
