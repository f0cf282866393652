/*
 * Wraps one object a that, depending on the caller, is a drag handle view, a paywall binding with a
 * top and a bottom view, a OneArgCallback or a PlaybackInfo. Each interface method casts a to the
 * type it needs, so an instance only serves the roles whose cast succeeds.
 */
package androidx.media3.exoplayer

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import app.databinding2.ConsumablePaywallBinding
import callbacks.OneArgCallback
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import app.recorder.db.MappedRecord
import io.reactivex.functions.Function

public class i0_2(
  @JvmField public val a: Any,
) : ListenerSet.Event<Any>,
  AccessibilityViewCommand,
  OnApplyWindowInsetsListener,
  Function<Any, Any> {
  /**
   * The click result is whatever the drag handle's own click command (expand or collapse its
   * sheet) returns.
   */
  override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
    (a as BottomSheetDragHandleView).performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_CLICK, null)

  override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    // Only the top and bottom of the system gesture insets are used, as extra margins.
    val gestureInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())

    // The view's padding is zeroed so the insets are applied once, through the two margins below.
    v.setPadding(0, 0, 0, 0)

    val binding = a as ConsumablePaywallBinding
    (binding.topView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
      // For example, with a top inset of 24 px the top margin becomes dpToPx(9) + 24.
      it.topMargin = DisplayUtils.dpToPx(9) + gestureInsets.top
      binding.topView.layoutParams = it
    }
    (binding.bottomView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
      it.bottomMargin = DisplayUtils.dpToPx(24) + gestureInsets.bottom
      binding.bottomView.layoutParams = it
    }

    // The fixed WindowInsetsCompat.CONSUMED is returned, not the incoming insets.
    return WindowInsetsCompat.CONSUMED
  }

  override fun apply(it: Any): MappedRecord = (a as OneArgCallback<Any?, Any?>).invoke(it) as MappedRecord

  override fun invoke(listener: Any) {
    val controls = listener as Player.Listener

    controls.onIsLoadingChanged((a as PlaybackInfo).isLoading)
  }
}
