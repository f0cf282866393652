/*
 * Abstraction for sending an ApplyFilterRequestModel as a suspending call that resumes, through
 * the continuation, with an ApplyFilterFetchResponseWrapper.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter;

import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterFetchResponseWrapper;
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel;

import kotlin.coroutines.Continuation;

public interface ApplyFilterDataSource {
    Object applyFilter(ApplyFilterRequestModel applyFilterRequestModel,
            Continuation<? super ApplyFilterFetchResponseWrapper> continuation);
}
