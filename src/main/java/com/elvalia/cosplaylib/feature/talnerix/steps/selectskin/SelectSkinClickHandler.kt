/*
 * Handles clicks for four unrelated screens through one listener. switchingId picks the branch,
 * and target is cast to the type that branch expects, so an id paired with the wrong target throws
 * ClassCastException. Id 0 logs a skin choice and navigates on, 1 passes the bottom sheet's
 * selection to its listener, 2 logs a rate click and opens the store listing, and any other id
 * dismisses a default dialog and posts a Primary result.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.content.Intent
import android.view.View

import androidx.fragment.app.setFragmentResult

import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import com.elvalia.cosplaylib.uimodule.extensions.debounce
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.SettingsFragment

import net.elvalia.analyticslib.eventbox.EventBox

// Shared click listener; switchingId selects which target type is handled.
class SelectSkinClickHandler(private val target: Any?, private val switchingId: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (this.switchingId) {
            0 -> {
                view.debounce(500L)
                val myFragment = this.target as SelectSkinTypeFragment
                // The selected skin is read straight from the state flow and is null when nothing
                // was chosen; it is passed on as the nullable skinType.
                val skin = myFragment.viewModel.state.value
                // The event is logged before navigation, so it is recorded even when
                // activityListener is null and nothing navigates.
                myFragment.viewModel.repository.eventProvider.trackEvent(null, "skinSelected")

                // Each field re-parses the arguments with fromBundle, which throws
                // IllegalArgumentException if any required key is absent.
                val next = ActionSelectskinToStepTwo(
                    SelectSkinTypeFragmentArgs.fromBundle(myFragment.requireArguments()).path,
                    SelectSkinTypeFragmentArgs.fromBundle(myFragment.requireArguments()).collection,
                    SelectSkinTypeFragmentArgs.fromBundle(myFragment.requireArguments()).usageState,
                    SelectSkinTypeFragmentArgs.fromBundle(myFragment.requireArguments()).flowId,
                    SelectSkinTypeFragmentArgs.fromBundle(myFragment.requireArguments()).genderType,
                    skin
                )

                val temp = myFragment.activityListener

                temp?.navigate(next, null)
            }

            1 -> {
                val bottomSheetProfileSelectorDialog =
                    this.target as BottomSheetProfileSelectorDialog
                // A null listener makes this click a no-op, and this branch never dismisses the
                // sheet itself.
                bottomSheetProfileSelectorDialog.resultListener?.invoke(bottomSheetProfileSelectorDialog.selectedData)
            }

            2 -> {
                EventBox.logEvent("settingClick", "btn" to "rate")

                // A detached fragment has no context, so the click returns here after the event
                // was already logged.
                val context = (target as SettingsFragment).context ?: return

                val appPackageName = context.packageName

                // Try the Play Store app first, then any market handler, then the web page.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                    // Pinning the Play Store package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, which sends control to
                    // the fallback.
                    intent.setPackage("com.android.vending")
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (anfe: ActivityNotFoundException) {
                    try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$appPackageName")
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        // The web page is the last resort; an ActivityNotFoundException here is
                        // not caught and escapes onClick.
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                            ).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        )
                    }
                }

            }

            else -> {
                val defaultDialogFragment = this.target as DefaultDialogFragment
                // Dismissal runs before the result is posted, and the state-loss variant avoids an
                // exception when the host's state is already saved.
                defaultDialogFragment.dismissAllowingStateLoss()
                defaultDialogFragment.setFragmentResult(
                    "DefaultDialogResultHelper",
                    Bundle().apply {
                        // The result and its bundle entry share one key, and the Primary action
                        // carries the request key from the dialog's arguments, or an empty string
                        // when that key is absent.
                        putParcelable(
                            "DefaultDialogResultHelper",
                            DefaultAction.Primary(
                                defaultDialogFragment.requireArguments()
                                    .getString("DefaultDialogFragmentRequestKey", "")
                            )
                        )
                    }
                )
            }
        }
    }
}
