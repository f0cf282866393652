/*
 * Models a super-resolution outcome: either a result URL on success or a SuperResError on failure.
 */
package app.superres.result

import com.elvalia.aifilterslib.operations.superres.usacase.error.SuperResError

sealed class SuperResResult {
    data class Success(
        val resultUrl: String
    ) : SuperResResult()

    data class Failed(
        val error: SuperResError
    ) : SuperResResult()
}
