/*
 * Adapts RecordDownloadFunction to the h_2 interface by casting whatever it returns.
 */
package download

import callback.OneArgCallback
import ep.b_2
import mn.h_2

class ResultMapper(function: RecordDownloadFunction) : h_2<Any, b_2<*>> {

  val function: OneArgCallback<Any, Any> = function

  override fun apply(t: Any): b_2<*> {
    // A result that is not a b_2 throws ClassCastException here.
    return function.invoke(t) as b_2<*>
  }

}
