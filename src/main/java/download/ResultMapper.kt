/*
 * Adapts RecordDownloadFunction to the h_2 interface by casting whatever it returns.
 */
package download

import callback.OneArgCallback
import download.core.DownloadState
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class ResultMapper(function: RecordDownloadFunction) : Function<Any, Publisher<DownloadState>> {

  val function: OneArgCallback<Any, Any> = function

  override fun apply(t: Any): Publisher<DownloadState> {
    // A result that is not a b_2 throws ClassCastException here.
    @Suppress("UNCHECKED_CAST")
    return function.invoke(t) as Publisher<DownloadState>
  }

}
