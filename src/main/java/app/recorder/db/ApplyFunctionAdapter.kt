/*
 * Adapts a callback to the Rx Function that flatMapCompletable takes; a result that is not a
 * CompletableSource throws ClassCastException.
 */
package app.recorder.db

import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import callback.OneArgCallback

internal class ApplyFunctionAdapter(
    private val function: OneArgCallback<Any, Any>
) : Function<Any, CompletableSource> {
    override fun apply(p0: Any): CompletableSource {
        return function.invoke(p0) as CompletableSource
    }
}
