/*
 * One-field adapter: apply runs a as a OneArgCallback and returns its result, while invoke reads
 * the tracks of a PlaybackInfo's track selector result and passes them to a player listener.
 */
package androidx.media3.exoplayer

import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import callbacks.OneArgCallback
import io.reactivex.functions.Function

public class g0_2(
  @JvmField public val a: Any,
) : ListenerSet.Event<Any>, Function<Any, Any> {
  override fun apply(it: Any): Any = (a as OneArgCallback<Any?, Any?>).invoke(it)!!

  override fun invoke(listener: Any) {
    (listener as Player.Listener).onTracksChanged((a as PlaybackInfo).trackSelectorResult.tracks)
  }
}
