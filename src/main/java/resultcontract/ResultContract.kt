/*
 * Base for building an Intent from an input and turning the returned result code and data into an
 * output; a subclass may answer synchronously instead.
 */
package resultcontract

import android.content.Context
import android.content.Intent
import java.io.Serializable

abstract class ResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Returns null by default, giving no answer without launching.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? = null

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class SynchronousResult<T>(result: Serializable) {
        val value : T = result as T
    }
}
