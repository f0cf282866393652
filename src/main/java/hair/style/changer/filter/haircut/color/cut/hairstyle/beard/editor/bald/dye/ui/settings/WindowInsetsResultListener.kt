/*
 * Sends both settings results and window insets to one callback, which therefore gets either a
 * SettingsFragmentResultAction or a WindowInsetsCompat and must check the type. Results with no
 * action under the key are ignored, and each inset update is also stored in WindowInsetsHolder.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings

import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import insets.WindowInsetsHolder

class WindowInsetsResultListener(val callback: (Any) -> Unit) :
    FragmentResultListener,
    OnApplyWindowInsetsListener {

    /**
     * The request key is not checked, so any result registered with this listener is handled the
     * same way.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        result.getParcelable<SettingsFragmentResultAction>(
            "RESULT_KEY_SETTINGS_FRAGMENT_RESULT"
        )
            ?.let { action ->
                callback.invoke(action)
            }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        WindowInsetsHolder.windowInsets = windowInsets
        callback.invoke(windowInsets)

        // Returning CONSUMED means child views receive consumed insets.
        return WindowInsetsCompat.CONSUMED
    }
}
