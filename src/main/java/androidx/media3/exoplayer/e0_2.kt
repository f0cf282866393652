/*
 * Same one-field adapter shape: apply returns a OneArgCallback result, and invoke hands a
 * PlaybackInfo's playback error to a player listener.
 */
package androidx.media3.exoplayer

import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import callbacks.OneArgCallback
import io.reactivex.functions.Function

public class e0_2(
  @JvmField public val a: Any,
) : ListenerSet.Event<Any>, Function<Any, Any> {
  override fun apply(it: Any): Any = (a as OneArgCallback<Any?, Any?>).invoke(it)!!

  /**
   * Each method casts a to a different type, so an instance only works in one role; the other
   * throws ClassCastException.
   */
  override fun invoke(listener: Any) {
    (listener as Player.Listener).onPlayerErrorChanged((a as PlaybackInfo).playbackError)
  }
}
