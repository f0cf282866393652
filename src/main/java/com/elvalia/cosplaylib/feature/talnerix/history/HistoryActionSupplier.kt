/*
 * Packs three unrelated zero-argument actions into one function object, chosen by the kind fixed
 * at construction. The receiver must match that kind, or the cast throws ClassCastException. Kind
 * 0 returns the fragment's HistoryViewModel, kind 1 opens the app's store listing, and any other
 * kind redraws an EditView. The last two return Unit so the result type can stay Any.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.facelib.ui.edit.EditView
import com.elvalia.homepagetemplatelib.settings.SettingsFragment

// kind 0: history view model of a HistoryFragment, 1: Play Store page from a SettingsFragment, else: redraw an EditView.
class HistoryActionSupplier(private val receiver: Any, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        val receiver = this.receiver
        return when (kind) {
            0 -> {
                // A factory with a single initializer, so HistoryViewModel is the only type it can
                // build. HistoryViewModelInitializer takes the Application from the creation
                // extras.
                val initializers = arrayOf<ViewModelInitializer<*>>(
                    ViewModelInitializer(HistoryViewModel::class.java, HistoryViewModelInitializer())
                )
                val factory = ViewModelProvider.Factory.from(*initializers)
                // The fragment is the ViewModelStoreOwner, so the same instance is returned for
                // the fragment's lifetime rather than a new one per call.
                ViewModelProvider(receiver as HistoryFragment, factory).get(HistoryViewModel::class.java)
            }

            1 -> {
                val context = (receiver as SettingsFragment).context
                // A detached fragment has no context, and then nothing is launched.
                if (context != null) {
                    val packageName = context.packageName
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    // The first attempt is limited to the Play Store package. The catch blocks
                    // below drop that restriction.
                    intent.setPackage("com.android.vending")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Falls back to any market handler, then to the web page.
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        try {
                            context.startActivity(marketIntent)
                        } catch (e1: ActivityNotFoundException) {
                            val webIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                            )
                            webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(webIntent)
                        }
                    }
                }
                Unit
            }

            else -> {
                (receiver as EditView).invalidate()
                Unit
            }
        }
    }
}
