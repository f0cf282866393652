/*
 * The error sink handed to AlreRixProvider by the editors: an error the AI library reports is
 * written to the log.
 */
package miletia

import android.util.Log
import callbacks.OneArgCallback

open class GsonFactory : OneArgCallback<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Log.e("AlreRix", error.message, error)
    }
}

/** The same error sink under the name the result screens use. */
class AlreRixCallback : GsonFactory()
