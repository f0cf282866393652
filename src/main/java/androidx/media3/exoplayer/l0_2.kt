/*
 * Applies window insets to a paywall binding by pushing its bottom view up past the bottom inset.
 * When used as a listener event, it passes a PlaybackInfo's playback state to a player listener.
 */
package androidx.media3.exoplayer

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import app.databinding2.ConsumablePaywallBinding
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils

public class l0_2(
  @JvmField public val a: Any,
) : ListenerSet.Event<Any>,
  OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    val gestureInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
    view.setPadding(0, 0, 0, 0)

    val binding = a as ConsumablePaywallBinding
    (binding.bottomView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
      // For a 48 px bottom inset the margin is dpToPx(64) + 48. Reassigning layoutParams makes the
      // view pick up the change.
      it.bottomMargin = DisplayUtils.dpToPx(64) + gestureInsets.bottom
      binding.bottomView.layoutParams = it
    }
    return WindowInsetsCompat.CONSUMED
  }

  override fun invoke(listener: Any) {
    (listener as Player.Listener).onPlaybackStateChanged((a as PlaybackInfo).playbackState)
  }
}
