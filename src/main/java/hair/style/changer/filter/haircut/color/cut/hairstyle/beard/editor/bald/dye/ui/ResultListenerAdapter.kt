/*
 * Hands one screen's fragment result to its callback: kind 0 reads a reminder paywall's action,
 * kind 1 the home screen's action. A bundle without the action is ignored.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener

class ResultListenerAdapter(
    private val target: Any,
    private val kind: Int,
) : FragmentResultListener {

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val action = when (kind) {
            0 -> result.getParcelable<Parcelable>("RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT")
            else -> result.getParcelable<Parcelable>("RESULT_KEY_HOME_FRAGMENT_RESULT")
        }
        action?.let { (target as (Any) -> Any?).invoke(it) }
    }
}
