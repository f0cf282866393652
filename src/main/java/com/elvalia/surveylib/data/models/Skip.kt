/*
 * Holds a parcelable skip setting whose action and visibility may both be null.
 */
package com.elvalia.surveylib.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Skip(
    val action: SkipAction?,
    val visible: Boolean?
) : Parcelable {

    companion object {
        /**
         * Ready-made value with the Skip action and visible set to true.
         */
        val Default = Skip(
            action = SkipAction.Skip,
            visible = true
        )
    }
}
