/*
 * Same one-field adapter shape: apply returns a OneArgCallback result as MappedResult, and invoke
 * hands g2_2.f to a k0_2.c_2 listener's e0.
 */
package androidx.media3.exoplayer

import androidx.media3.common.k0_2
import callbacks.OneArgCallback
import mapping.SampleSource
import mediautil.ListenerDispatcher
import results.MappedResult

public class e0_2(
  @JvmField public val a: Any,
) : ListenerDispatcher.Event, SampleSource {
  override fun apply(it: Any): MappedResult = (a as OneArgCallback<Any?, Any?>).invoke(it) as MappedResult

  /**
   * Each method casts a to a different type, so an instance only works in one role; the other
   * throws ClassCastException.
   */
  override fun invoke(listener: Any) {
    (listener as k0_2.c_2).e0((a as g2_2).f)
  }
}
