/*
 * Callback that emits each record of a list in turn, passes it through a mapper built around the
 * repository, and gathers the results into one list on the IO scheduler.
 */
package app.recorder.db

import download.Record
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardCallbackAdapter
import app.media.timing.FrameIndexMapper
import callback.OneArgCallback

internal class RecordListToSingle(
    private val repository: RecordRepositoryImpl
) : OneArgCallback<List<MappedRecord>, Single<List<Record>>> {
    /**
     * Empty input yields an empty list, and output order follows input order.
     */
    override operator fun invoke(mappedList: List<MappedRecord>): Single<List<Record>> {
        return Observable.fromIterable(mappedList)
            .map(
                FrameIndexMapper
                    (ProCardCallbackAdapter(repository, 1))
            )
            .toList()
            .subscribeOn(Schedulers.io())
    }
}
