/*
 * What app check tells about this install (country, region, store reviewer, force update), as a
 * flow that starts from the stored answer and follows each new one.
 */
package com.elvalia.appchecklib

import com.elvalia.appchecklib.repository.AppCheckRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface AppCheck {

    fun getAppCheckDataFlow(): Flow<AppCheckData>

    val repository: AppCheckRepository

    /**
     * The app check the application installed at start, and whether it is in place.
     */
    companion object holder {
        @JvmStatic
        var instance: AppCheck? = null

        val initialized = MutableStateFlow(false)
    }
}
