/*
 * Closed set of body-less outcomes returned by the filter data source call.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter.model

sealed class ApplyFilterFetchResponseWrapper {

    object Success : ApplyFilterFetchResponseWrapper()
    object Error : ApplyFilterFetchResponseWrapper()

}
