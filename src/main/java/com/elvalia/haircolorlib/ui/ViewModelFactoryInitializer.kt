/*
 * Builds HairColorLibFragmentViewModel from the Application found in CreationExtras plus the
 * request and arguments captured at construction.
 */
package com.elvalia.haircolorlib.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import callback.OneArgCallback

class ViewModelFactoryInitializer constructor(
    private val request: HairColorLibFragmentRequest,
    private val arguments: Bundle?,
) : (CreationExtras) -> HairColorLibFragmentViewModel {

    override fun invoke(p1: CreationExtras): HairColorLibFragmentViewModel {
        val initializerScope = p1 as CreationExtras

        // The !! throws if the extras lack APPLICATION_KEY; its applicationContext is what the
        // view model receives, not an activity context.
        val context = initializerScope[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!

        return HairColorLibFragmentViewModel(context.applicationContext, request, arguments)
    }
}
