/*
 * Holds one object a and acts on it in one of two ways: apply casts a to OneArgCallback and the
 * result to Record, and invoke passes g2_2.n to a k0_2.c_2 listener's E.
 */
package androidx.media3.exoplayer

import androidx.media3.common.k0_2
import callbacks.OneArgCallback
import download.Record
import mapping.SampleSource
import mediautil.ListenerDispatcher

public class b0_2(
  @JvmField public val a: Any,
) : ListenerDispatcher.Event, SampleSource {
  override fun apply(it: Any): Record = (a as OneArgCallback<Any?, Any?>).invoke(it) as Record

  override fun invoke(listener: Any) {
    (listener as k0_2.c_2).E((a as g2_2).n)
  }
}
