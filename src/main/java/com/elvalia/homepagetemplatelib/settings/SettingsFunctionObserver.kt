/*
 * Adapts a CameraPermissionHandler into a LiveData observer that passes every value straight through.
 * Two such wrappers compare equal when their handlers do, and hashCode also uses the handler, so
 * equal wrappers hash alike.
 */
package com.elvalia.homepagetemplatelib.settings

import androidx.lifecycle.Observer
import com.elvalia.gallerylib.ui.CameraPermissionHandler
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class SettingsFunctionObserver(
    private val function: CameraPermissionHandler
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
