/*
 * Converts the use case's result into the same-named superres.SuperResResult type, passing the
 * error or URL through unchanged.
 */
package com.elvalia.aifilterslib.operations.superres.usacase

import app.superres.result.SuperResResult as AppSuperResResult

fun SuperResResult.mapToResult(): AppSuperResResult {
    return when (this) {
        is SuperResResult.Failed -> AppSuperResResult.Failed(error)
        is SuperResResult.Success -> AppSuperResResult.Success(this.resultUrl)
    }
}
