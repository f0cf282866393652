/*
 * Wraps one object a that, depending on the caller, is a drag handle view, a PanelBinding, a
 * OneArgCallback or a g2_2. Each interface method casts a to the type it needs, so an instance
 * only serves the roles whose cast succeeds.
 */
package androidx.media3.exoplayer

import android.view.View
import android.view.ViewGroup
import androidx.core.view.d0_2
import androidx.core.view.o1_2
import androidx.media3.common.k0_2
import binding.PanelBinding
import callbacks.OneArgCallback
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import app.recorder.db.MappedRecord
import mapping.SampleSource
import mediautil.ListenerDispatcher
import units.DimensionConverter
import viewcommand.ViewCommand

public class i0_2(
  @JvmField public val a: Any,
) : ListenerDispatcher.Event,
  ViewCommand,
  d0_2,
  SampleSource {
  /**
   * The click result is whatever c() on the drag handle returns.
   */
  override fun perform(view: View): Boolean = (a as BottomSheetDragHandleView).c()

  override fun a(v: View, windowInsets: o1_2): o1_2 {
    // Only the top and bottom of the value returned by f(16) are used, as extra margins.
    val systemBarInsets = windowInsets.a.f(16)

    // The view's padding is zeroed so the insets are applied once, through the two margins below.
    v.setPadding(0, 0, 0, 0)

    val binding = a as PanelBinding
    (binding.topView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
      // For example, with a top inset of 24 px the top margin becomes dpToPx(9) + 24.
      it.topMargin = DimensionConverter.dpToPx(9) + systemBarInsets.top
      binding.topView.layoutParams = it
    }
    (binding.bottomView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
      it.bottomMargin = DimensionConverter.dpToPx(24) + systemBarInsets.bottom
      binding.bottomView.layoutParams = it
    }

    // The fixed o1_2.b is returned, not the incoming insets.
    return o1_2.b
  }

  override fun apply(it: Any): MappedRecord = (a as OneArgCallback<Any?, Any?>).invoke(it) as MappedRecord

  override fun invoke(listener: Any) {
    val controls = listener as k0_2.c_2

    controls.U((a as g2_2).g)
  }
}
