/*
 * Holds one answer's text with its paired value, parcelable for passing through bundles.
 */
package com.elvalia.surveylib.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Answer(
    val answer: String,
    val userPropValue: String
) : Parcelable
