/*
 * Share-flow messages that build their display text from string resources using the application
 * context. Failure shows the resource it is given and defaults to a generic error.
 */
package com.elvalia.aitemplate.presenter.analysisresult.data

import android.content.Context
import androidx.annotation.StringRes
import resources.R

interface AiTemplateLibShareUiEvent {
    fun provideText(context: Context): String

    class Failure(@StringRes val message: Int = R.string.aitemplatelib_something_went_wrong_exp) :
        AiTemplateLibShareUiEvent {
        override fun provideText(context: Context): String {
            return context.applicationContext.getString(message)
        }
    }

    class AppNotInstalledFailure(
        private val superAppShareExternalApp: AiTemplateLibShareExternalApp
    ) : AiTemplateLibShareUiEvent {
        override fun provideText(context: Context): String {
            return with(context.applicationContext) {
                // The app's name is itself a resource id; it is resolved first and then passed as
                // the format argument of the not-installed message.
                getString(
                    R.string.aitemplatelib_share_app_not_installed,
                    getString(superAppShareExternalApp.name)
                )
            }
        }
    }
}
