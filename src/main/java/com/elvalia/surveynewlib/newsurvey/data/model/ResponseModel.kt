/*
 * Wraps a Response tagged by its source, remote config or resource, for exhaustive when branching.
 */
package com.elvalia.surveynewlib.newsurvey.data.model

sealed class ResponseModel(open val response: Response) {

  data class RemoteConfig(override val response: Response) : ResponseModel(response)

  data class Resource(override val response: Response) : ResponseModel(response)
}
