/*
 * Rebuilds a TrackGroup from a Bundle (its id and its list of format bundles).
 */
package androidx.media3.common

import android.os.Bundle
import kotlin.collections.emptyMap

public class u0_2 {
  // Media3's own TrackGroup.fromBundle reads the id and the format bundles.
  fun d(bundle: Bundle): TrackGroup = TrackGroup.fromBundle(bundle)

  public companion object {
    // Returns an empty map; the arguments are only checked for null.
    @JvmStatic
    public fun a(
      value: String,
      valueName: String,
      map: Map<*, *>,
      mapName: String,
      resultName: String,
    ): Map<String, Any?> = emptyMap()
  }
}
