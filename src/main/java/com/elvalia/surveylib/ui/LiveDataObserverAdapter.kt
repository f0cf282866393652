/*
 * Lets a function act as an observer by passing every changed value to it.
 */
package com.elvalia.surveylib.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter for [Observer]
 */
internal class LiveDataObserverAdapter(
    handler: (Any?) -> Any?,
) : Observer<Any?>, FunctionAdapter {
    private val function: (Any?) -> Any? = handler

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same handler
     * compare equal, and any collection keyed by equality treats them as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }
}
