/*
 * Outcome of one upload: done, or why not.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

sealed class UploadImageRemoteResult {
    data object Success : UploadImageRemoteResult()
    data class Failure(val error: UploadError) : UploadImageRemoteResult()
}
