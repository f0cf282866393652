/*
 * Applies window insets to a BottomBarBinding by pushing its bottom view up past the bottom inset.
 * When used as a listener event, it passes g2_2.e to a k0_2.c_2 listener's A.
 */
package androidx.media3.exoplayer

import android.view.View
import android.view.ViewGroup
import androidx.core.view.d0_2
import androidx.core.view.o1_2
import androidx.media3.common.k0_2
import binding.BottomBarBinding
import mediautil.ListenerDispatcher
import units.DimensionConverter

public class l0_2(
  @JvmField public val a: Any,
) : ListenerDispatcher.Event,
  d0_2 {
  override fun a(view: View, windowInsets: o1_2): o1_2 {
    val systemBarInsets = windowInsets.a.f(16)
    view.setPadding(0, 0, 0, 0)

    val binding = a as BottomBarBinding
    (binding.bottomView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
      // For a 48 px bottom inset the margin is dpToPx(64) + 48. Reassigning layoutParams makes the
      // view pick up the change.
      it.bottomMargin = DimensionConverter.dpToPx(64) + systemBarInsets.bottom
      binding.bottomView.layoutParams = it
    }
    return o1_2.b
  }

  override fun invoke(listener: Any) {
    (listener as k0_2.c_2).A((a as g2_2).e)
  }
}
