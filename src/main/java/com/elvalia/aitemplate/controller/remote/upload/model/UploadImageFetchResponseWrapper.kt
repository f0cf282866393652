/*
 * A two-valued upload outcome; both cases are singletons carrying no detail.
 */
package com.elvalia.aitemplate.controller.remote.upload.model

sealed class UploadImageFetchResponseWrapper {
    object Error : UploadImageFetchResponseWrapper()

    object Success : UploadImageFetchResponseWrapper()
}
