/*
 * Shows a full-screen loading dialog over a FragmentActivity that cannot be cancelled, then posts
 * a DismissRunnable to the main looper to run after three seconds. The layout is inflated and
 * checked for the animation view and the guideline before anything is shown. The runnable receives
 * a weak reference to the activity and a PermissionResultCallback that holds the dialog. If either
 * view is missing, nothing is shown and a NullPointerException names the missing resource.
 */
package loading

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentActivity
import app.R
import com.airbnb.lottie.LottieAnimationView
import views.ChildViewFinder
import java.lang.ref.WeakReference

fun FragmentActivity.showLoadingDialog() {


    // A weak reference lets the activity be collected if it is destroyed during the three-second
    // delay.
    val capture = WeakReference(this)
    val permissionRef = PermissionResultCallback()

    val dialog = FullScreenDialog(this, android.R.style.Theme_Translucent_NoTitleBar)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    // The dialog is stored on the callback before the callback is handed to the delayed runnable.
    permissionRef.dialog = dialog

    val dialogView = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_we_are_creating, null, false)
    // the layout must contain both child views before it is shown
    var missingId = R.id.bgGif
    // missingId is set before each lookup, so the exception message names the view that was not
    // found.
    if ((ChildViewFinder.findChildViewById(missingId, dialogView) as LottieAnimationView?) != null) {
        missingId = R.id.guidelineHalf
        if ((ChildViewFinder.findChildViewById(missingId, dialogView) as Guideline?) != null) {
            dialog.setContentView(dialogView as ConstraintLayout)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)


            dialog.show()



            val handler = Handler(Looper.getMainLooper())
            // The main looper is used whatever thread calls this, so the runnable always runs on
            // the UI thread.
            handler.postDelayed(DismissRunnable(capture, permissionRef), 3000)
            return
        }
    }
    // This is reached only when a lookup returns null.
    throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(missingId))
}
