/*
 * Rebuilds a w0_2 from a Bundle by reading a string under w0_2.g and a list of item bundles under
 * w0_2.f, turning each into an item with u_2.p0 through BundleLists.fromBundleList.
 */
package androidx.media3.common

import android.os.Bundle
import kotlin.collections.emptyMap
import mediautil.BundleLists

public class u0_2 : j_2.a_2 {
  override fun d(bundle: Bundle): j_2 {
    val mediaItemBundles =
      bundle.getParcelableArrayList<Bundle>(w0_2.f) ?: return w0_2(bundle.getString(w0_2.g, ""), *arrayOfNulls<u_2>(0))
    // Converted items are spread as varargs in their stored order.
    return w0_2(bundle.getString(w0_2.g, ""), *BundleLists.fromBundleList(u_2.p0, mediaItemBundles).toTypedArray())
  }

  public companion object {
    // Returns an empty map; the arguments are only checked for null.
    @JvmStatic
    public fun a(
      value: String,
      valueName: String,
      map: Map<*, *>,
      mapName: String,
      resultName: String,
    ): Map<Any, Any> = emptyMap()
  }
}
