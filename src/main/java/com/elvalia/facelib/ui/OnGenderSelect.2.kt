/*
 * Handles a gender choice for the selected face. It reads the current photo snapshot and reports
 * an error if no face is selected. Otherwise it logs the choice, stores it in the data store
 * through genderUpdate, and marks the gender-swap tip as shown.
 */
package com.elvalia.facelib.ui

import app.edit2.ImageEventLogger
import android.util.Log
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import kotlinx.coroutines.flow.first
import app.logging.ErrorReporter

suspend fun FaceLibFragmentViewModel.onGenderSelect(gender: Gender) {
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
