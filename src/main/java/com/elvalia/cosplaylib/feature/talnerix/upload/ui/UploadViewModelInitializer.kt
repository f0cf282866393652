/*
 * Builds UploadViewModel from the Application found in the creation extras.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class UploadViewModelInitializer :
    (CreationExtras) -> UploadViewModel {
    /**
     * The !! throws NullPointerException if the extras carry no APPLICATION_KEY.
     */
    override fun invoke(scope: CreationExtras): UploadViewModel =
        UploadViewModel(
            (scope.get(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY)!! as Application)
        )
}
