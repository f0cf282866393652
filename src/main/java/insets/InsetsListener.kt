/*
 * Keeps a view's content clear of the system bars: pads it by the status bar at the top and the
 * navigation bar at the bottom, on top of the padding it had.
 */
package insets

import android.view.View
import androidx.core.view.WindowInsetsCompat

class InsetsListener(private val view: View) : (WindowInsetsCompat) -> Unit {

    private val basePaddingTop = view.paddingTop
    private val basePaddingBottom = view.paddingBottom

    override fun invoke(insets: WindowInsetsCompat) {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, basePaddingTop + bars.top, view.paddingRight, basePaddingBottom + bars.bottom)
    }
}
