/*
 * Turns a share failure into text for the user. Each variant resolves its string resources through
 * the application context, and the not-installed variant puts the target app's name into its
 * message.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.content.Context
import androidx.annotation.StringRes
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget

sealed interface ShareErrorMessage {

    fun provideText(context: Context): String

    class UnknownFailure : ShareErrorMessage {
        @StringRes
        private val messageRes: Int = R.string.unknown_failure

        override fun provideText(context: Context): String {
            return context.applicationContext.getString(messageRes)
        }
    }

    /**
     * Formats the not-installed message with the target's name resource as its argument, so the
     * name is resolved first and then inserted into the outer string.
     */
    class AppNotInstalled(private val externalApp: ShareTarget) : ShareErrorMessage {
        override fun provideText(context: Context): String {
            val appContext = context.applicationContext
            return appContext.getString(
                R.string.photo_save_app_not_installed_failure,
                appContext.getString(externalApp.name)
            )
        }
    }
}
