/*
 * Process-wide facts PayBox reads: whether this is a debug build (dev servers, body logging) and
 * the one store of the pro flag, shared with AcquisitionEnvironment.
 */
package appcore

import android.content.Context
import app.prefs.ProStatusStore

object AppCore {

    /**
     * False for the shipped build; a debug build sets it before the libraries start.
     */
    @JvmField
    var isDebug: Boolean = false

    @Volatile
    private var proStatusStore: ProStatusStore? = null

    @JvmStatic
    fun getProStatusStore(context: Context): ProStatusStore =
        proStatusStore ?: synchronized(this) {
            proStatusStore ?: ProStatusStore(context.applicationContext ?: context)
                .also { proStatusStore = it }
        }
}
