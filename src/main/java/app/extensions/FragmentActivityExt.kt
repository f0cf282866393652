/*
 * Shows a short toast on the activity from a string resource.
 */
package app.extensions

import android.widget.Toast

import androidx.fragment.app.FragmentActivity

@Suppress("NOTHING_TO_INLINE")
inline fun FragmentActivity.showToast(messageResId: Int) {
    Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOn")
fun showToast(activity: FragmentActivity, messageResId: Int) = activity.showToast(messageResId)
