/*
 * Wraps a one-argument callback as a LiveData observer that forwards each value to it; equality
 * and hash code follow the wrapped callback, so two wrappers around the same callback count as one
 * observer.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.lifecycle.Observer
import callback.OneArgCallback
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: OneArgCallback<Any?, Any?>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            return false
        }
    }
}
