/*
 * Stores the chosen gender for the currently selected face in the per-face gender map: genderUpdate
 * is the data-store transform that builds the updated map with copyAndMutate, and onGenderSelectBody
 * applies it.
 */
package com.elvalia.facelib.ui

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.facelib.util.copyAndMutate
import app.edit2.ImageEventLogger
import android.util.Log
import kotlinx.coroutines.flow.first
import app.logging.ErrorReporter
import app.datastore2.SoldeLia

internal fun genderUpdate(genderEnum: Gender): suspend (SoldeLia) -> SoldeLia {
    // selectedFaceId is force-unwrapped, so calling this with no face selected throws inside the
    // update.
    return { currentData ->
        currentData.copy(
            selectedGenders = currentData.selectedGenders.copyAndMutate { map ->
                map[currentData.selectedFaceId!!] = genderEnum
            })
    }
}

/**
 * Handles a gender choice for the selected face. It reads the current photo snapshot and reports
 * an error if no face is selected. Otherwise it logs the choice, stores it in the data store
 * through genderUpdate, and marks the gender-swap tip as shown.
 */
suspend fun FaceLibFragmentViewModel.onGenderSelectBody(gender: Gender) {
    val soldeLia = dataStore.data.first()
    val faceId = soldeLia.selectedFaceId

    // Without a selected face, nothing is logged or stored, and the tip stays unmarked.
    if (faceId == null) {
        val throwable = Throwable(
            message = "EditViewModel : try to change gender but faceId is null"
        )
        if (ErrorReporter.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporter.listener?.onError(throwable)
        return
    }

    ImageEventLogger.logEventWithValues(
        eventName = "editGenderChanged",
        params = *arrayOf(
            "btn" to gender.eventName,
        )
    )

    dataStore.updateData(
        transform = genderUpdate(genderEnum = gender)
    )

    val genderSwapSource = userSettings.value
    genderSwapSource.setTipShowed()
}
