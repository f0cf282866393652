/*
 * Builds the analysis-result view model from CreationExtras. It takes the Application stored under
 * the standard key and passes its application context, so the view model holds no activity or
 * fragment context.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class AnalysisResultViewModelInitializer :
  (CreationExtras) -> AiTemplateLibAnalysisResultViewModel {
  override fun invoke(extras: CreationExtras): AiTemplateLibAnalysisResultViewModel {
    val application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!! as Application
    val context = application.applicationContext!!
    return AiTemplateLibAnalysisResultViewModel(context)
  }
}
