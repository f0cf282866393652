/*
 * Final outcome of the super-res use case: the result URL on success, or a SuperResError on
 * failure, which callers must handle.
 */
package com.elvalia.aifilterslib.operations.superres.usacase

import com.elvalia.aifilterslib.operations.superres.usacase.error.SuperResError

sealed class SuperResResult {
    data class Success(val resultUrl: String) : SuperResResult() {
        override fun toString(): String {
            return "Success(resultUrl=$resultUrl)"
        }
    }

    data class Failed(val error: SuperResError) : SuperResResult()
}
