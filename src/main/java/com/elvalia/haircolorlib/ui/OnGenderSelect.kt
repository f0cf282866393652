/*
 * Records a gender for the selected face. Without a stored face id it reports an error and stops.
 * Otherwise it logs analytics, writes the gender into the stored per-face map through the
 * transform built by genderUpdate, and calls setTipShowed.
 */
package com.elvalia.haircolorlib.ui

import android.util.Log
import app.edit.Analytics
import app.logging.ErrorReporter
import app.logging.ErrorReporterListener
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import kotlinx.coroutines.flow.first
import soldelia.SoldeLia

suspend fun HairColorLibFragmentViewModel.onGenderSelectBody(
    gender: Gender,
) {
    val faceId = dataStore.data.first().selectedFaceId
    // With no selected face there is no map key, so nothing is stored.
    if (faceId == null) {
        val throwable = Throwable("EditViewModel : try to change gender but faceId is null")
        // Only warns in the log; the safe call below skips reporting when no listener is set.
        if (ErrorReporter.errorReporterListener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        val listener: ErrorReporterListener? = ErrorReporter.errorReporterListener
        listener?.report(throwable)
        return
    }

    Analytics.logEvent(
        "hairLibEditGenderChanged",
        arrayOf("btn" to gender.eventName)
    )

    dataStore.updateData(genderUpdate(gender))
    activityLauncher.value.setTipShowed()
}

private fun genderUpdate(
    gender: Gender,
): suspend (SoldeLia) -> SoldeLia {
    fun genderSelectMapUpdate(
        soldeLia: SoldeLia,
        gender: Gender,
    ): (MutableMap<String, Gender>) -> Unit {
        // Reads selectedFaceId from the photo given to the transform, not the faceId checked
        // earlier; !! throws if it is null by then.
        return { map -> map[soldeLia.selectedFaceId!!] = gender }
    }

    // Builds a new mutable copy of selectedGenders and sets this face's entry, so {a: g1} with
    // face b and gender g2 becomes {a: g1, b: g2}.
    return { soldeLia ->
        soldeLia.copy(
            selectedGenders = soldeLia.selectedGenders.toMutableMap().apply(
                genderSelectMapUpdate(soldeLia, gender)
            )
        )
    }
}
