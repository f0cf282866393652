/*
 * The error callback that HairApp hands to CallbackRegistry (through CallbackWrapper): it logs
 * the error it is given and lets the app go on.
 */
package callbacks

import android.util.Log

class CallbackFactory : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        Log.w("CallbackFactory", "Undelivered error", error as? Throwable)
    }
}
