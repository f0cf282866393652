/*
 * Callback given a row count for a url; it calls the DAO's updateLastReadAt with the stored
 * recordId and url only for a count above zero.
 */
package app.recorder.db

import io.reactivex.Completable
import callback.OneArgCallback

internal class DeleteIfPositiveCount(
    private val repository: RecordRepositoryImpl,
    private val url: String,
    private val recordId: Long
) : OneArgCallback<Int, Completable> {
    override operator fun invoke(it: Int): Completable {
        // Only touches the row when the url is already recorded.
        return if (it > 0) {
            repository.dao.updateLastReadAt(
                recordId,
                url
            )
        } else {
            // Zero or negative counts complete normally, not as an error.
            Completable.complete()
        }
    }
}
