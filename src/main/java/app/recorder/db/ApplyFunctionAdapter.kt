/*
 * Adapts a callback to SampleSource; a result that is not a CompletableSource throws
 * ClassCastException.
 */
package app.recorder.db

import io.reactivex.CompletableSource
import function.SampleSource
import callback.OneArgCallback

internal class ApplyFunctionAdapter(
    private val function: OneArgCallback<Any, Any>
) : SampleSource {
    override fun apply(p0: Any): Any {
        return function.invoke(p0) as CompletableSource
    }
}
