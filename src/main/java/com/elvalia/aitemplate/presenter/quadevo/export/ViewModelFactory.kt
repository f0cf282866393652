/*
 * Builds the exporter view model from CreationExtras, passing it the dialog request and the
 * application context.
 */
package com.elvalia.aitemplate.presenter.quadevo.export

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(
    private val request: AiTemplateLibQuadeVoExporterDialogRequest
) : (CreationExtras) -> AiTemplateLibQuadeVoExporterViewModel {

    override fun invoke(initializer: CreationExtras): AiTemplateLibQuadeVoExporterViewModel {
        // Throws if the extras carry no application.
        val application = initializer[APPLICATION_KEY]!!
        // The application context outlives the dialog, so the view model keeps no shorter-lived
        // context.
        val context = application.applicationContext
        return AiTemplateLibQuadeVoExporterViewModel(
            context = context,
            request = request,
        )
    }
}
