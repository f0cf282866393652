/*
 * Wraps one object in two ways. apply invokes it as a one-argument function, while z casts it to
 * StateHolder and passes each sink item to its store with 1.
 */
package util.functional

import jn.x_2

internal class FunctionAdapter2(val function: Any) : t7.a_2.a_3<Any?>, mn.h_2<Any, x_2> {

  override fun apply(p0: Any): x_2 {
    @Suppress("UNCHECKED_CAST")
    return (function as (Any) -> x_2).invoke(p0)
  }

  override fun z(): Any? {
    val onData = function as StateHolder
    val sourceItems = onData.sink.getItems()
    val destProcessor = onData.store

    for (item in sourceItems) {
      destProcessor.process(item, 1)
    }
    return null
  }
}
