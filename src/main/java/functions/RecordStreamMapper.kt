/*
 * Adapts a one-argument function to RxJava's Function for flatMap: the function's result must be
 * an ObservableSource of records.
 */
package functions

import download.Record
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RecordStreamMapper(private val function: OneArgCallback<Any, Any?>) : Function<Any, ObservableSource<Record>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): ObservableSource<Record> = function.invoke(t) as ObservableSource<Record>
}
