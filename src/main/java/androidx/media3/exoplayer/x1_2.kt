/*
 * Carries three captured objects for a call deferred to run(). The value of a chooses between a
 * call on the enclosing instance's h and the purchase auto-logger, and b, c and d are cast to
 * match.
 */
package androidx.media3.exoplayer

import android.content.Context
import android.util.Pair
import androidx.media3.exoplayer.source.i_2
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import kotlin.jvm.internal.Ref
import mediaload.LoadEventData

public class x1_2(
  @JvmField public val b: Any,
  @JvmField public val a: Int,
  @JvmField public val c: Any,
  @JvmField public val d: Any,
) : Runnable {
  // a selects which deferred call this runnable performs.
  override fun run() {
    when (a) {
      // Case 0 unpacks c as a Pair of an Int and an i_2.b_2 and passes them with d to R on h.
      0 -> {
        (b as f2_2.a_2).`this$0`.h.R((c as Pair<*, *>).first as Int, (c as Pair<*, *>).second as i_2.b_2, d as LoadEventData)
      }
      else -> {
        // Any value other than 0 lands here, so an unexpected a calls the logger, not the first
        // branch.
        InAppPurchaseAutoLogger.a(b as Ref.ObjectRef<*>, c as InAppPurchaseUtils.BillingClientVersion, d as Context)
      }
    }
  }
}
