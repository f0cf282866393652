/*
 * Groups an application context with a referrer tool option given at construction.
 */
package acquisition

import android.content.Context
import com.elvalia.acquisitionlib.AcquisitionOptions

class AcquisitionConfig(
    val appContext: Context,
    val referrerTool: AcquisitionOptions.ReferrerTool
)
