/*
 * Adjusts the top and bottom views of a ConsumablePaywallBinding for window insets. Unlike the
 * other inset handlers, it sets the whole margin rect with setMargins, which clears the other
 * three sides of each view.
 */
package androidx.media3.exoplayer

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils
import app.databinding2.ConsumablePaywallBinding

public class t0_2(
  @JvmField public val a: Any,
) : OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
    val binding = a as ConsumablePaywallBinding

    // The bottom inset is offset by 12 dp converted to pixels.
    val bottomParams = binding.bottomView.layoutParams as? ViewGroup.MarginLayoutParams
    bottomParams?.setMargins(0, 0, 0, systemBarInsets.bottom + DisplayUtils.dpToPx(12))
    binding.bottomView.layoutParams = bottomParams

    val topParams = binding.topView.layoutParams as? ViewGroup.MarginLayoutParams
    // The top margin is dpToPx(4) plus the top inset, here converted from dp. For a 24 px top
    // inset it is dpToPx(4) + 24.
    topParams?.setMargins(0, DisplayUtils.dpToPx(4) + systemBarInsets.top, 0, 0)
    binding.topView.layoutParams = topParams
    // The consumed insets are returned in place of the incoming ones.
    return WindowInsetsCompat.CONSUMED
  }
}
