/*
 * Acts as one callable whose behaviour depends on kind. Kind 0 treats target as an
 * AdControllerImpl and may show an app-open ad on the given Activity, while any other kind pushes
 * an EditFaceState's faces into a FaceLibBinding's image adapter.
 */
package com.elvalia.adlib

import android.app.Activity
import vh.FaceLibBinding
import com.elvalia.facelib.ui.edit.EditFaceState

class AppRecentlyForegroundedCallback(val target: Any, val kind: Int) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val activity = p1 as Activity
                // A pending system-dialog flag suppresses exactly one show and is then cleared, so
                // the next foreground proceeds normally.
                if (AdGlobals.systemDialogAppeared) {
                    AdGlobals.systemDialogAppeared = false
                    println("AdManager - AdController systemDialogAppeared")
                    return
                }

                val adController = target as AdControllerImpl

                // Premium users get no ad, and the frequency check is not reached.
                if (AdGlobals.isPremiumUser(adController.application)) return

                if (!adController.isAdFrequencyAllowed()) {
                    println("AdManager - AdController too frequent ad")
                    return
                }

                adController.initSplash(activity = activity)
            }

            else -> {
                val props = p1 as EditFaceState
                val mainBinding = target as FaceLibBinding

                mainBinding.editView.setNewFaces(
                    faces = props.faces
                )

            }
        }
    }
}
