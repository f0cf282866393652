/*
 * Stores the given filter as the photo's last applied filter by running the save mapper inside a
 * data store update.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.data.photoprocess.AppliedFilter

internal class ProcessFilterSaveCoroutine(
    private val model: FaceLibFragmentViewModel,
    private val appliedFilter: AppliedFilter
) {
    suspend fun run() {
        model.dataStore.updateData { ProcessFilterSaveMapper(appliedFilter).invoke(it) }
    }
}
