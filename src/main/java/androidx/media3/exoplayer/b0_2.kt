/*
 * Holds one object a and acts on it in one of two ways: apply casts a to OneArgCallback and the
 * result to Record, and invoke passes a PlaybackInfo's playback suppression reason to a player
 * listener.
 */
package androidx.media3.exoplayer

import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import callbacks.OneArgCallback
import download.Record
import io.reactivex.functions.Function

public class b0_2(
  @JvmField public val a: Any,
) : ListenerSet.Event<Any>, Function<Any, Any> {
  override fun apply(it: Any): Record = (a as OneArgCallback<Any?, Any?>).invoke(it) as Record

  override fun invoke(listener: Any) {
    (listener as Player.Listener).onPlaybackSuppressionReasonChanged((a as PlaybackInfo).playbackSuppressionReason)
  }
}
