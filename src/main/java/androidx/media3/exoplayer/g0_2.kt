/*
 * One-field adapter: apply runs a as a OneArgCallback and casts the result to MappedOutput, while
 * invoke reads the nested value i.d of a g2_2 and passes it to c0.
 */
package androidx.media3.exoplayer

import androidx.media3.common.k0_2
import callbacks.OneArgCallback
import mapping.SampleSource
import mediautil.ListenerDispatcher
import results.MappedOutput

public class g0_2(
  @JvmField public val a: Any,
) : ListenerDispatcher.Event, SampleSource {
  override fun apply(it: Any): MappedOutput = (a as OneArgCallback<Any?, Any?>).invoke(it) as MappedOutput

  override fun invoke(listener: Any) {
    (listener as k0_2.c_2).c0((a as g2_2).i.d)
  }
}
