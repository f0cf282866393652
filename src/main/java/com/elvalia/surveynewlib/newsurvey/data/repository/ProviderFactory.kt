/*
 * Function object passed to lazy(), which invokes it once on first access to build the resource
 * data source from the application context.
 */
package com.elvalia.surveynewlib.newsurvey.data.repository

import android.content.Context
import com.elvalia.surveynewlib.newsurvey.data.datasource.ResourceDataSource

internal class ProviderFactory(private val context: Context) : () -> ResourceDataSource {

    override fun invoke(): ResourceDataSource {
        return ResourceDataSource(context.applicationContext)
    }
}
