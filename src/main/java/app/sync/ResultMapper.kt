package app.sync

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class ResultMapper(private val mapper: (Any) -> Any) :
    Function<Any, CompletableSource> {
    override fun apply(p0: Any): CompletableSource = mapper(p0) as CompletableSource
}
