/*
 * Returns a copy of a processing photo with appliedFilter (the pending filter) set to the given
 * filter and every other field unchanged.
 */
package com.elvalia.facelib.ui

import app.datastore2.SoldeLia
import com.elvalia.facelib.data.photoprocess.AppliedFilter

internal class ProcessFilterSaveMapper(
    private val appliedFilter: AppliedFilter
) {

    suspend operator fun invoke(photoProcess: SoldeLia): SoldeLia {
        return photoProcess.copy(
            appliedFilter = appliedFilter
        )
    }
}
