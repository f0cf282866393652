/*
 * Function object passed to lazy(), which invokes it once on first access to build the remote
 * config data source.
 */
package com.elvalia.surveynewlib.newsurvey.data.repository

import com.elvalia.surveynewlib.newsurvey.data.datasource.RemoteConfigDataSource

internal class RemoteConfigFactory : () -> RemoteConfigDataSource {

    override fun invoke(): RemoteConfigDataSource = RemoteConfigDataSource()
}
