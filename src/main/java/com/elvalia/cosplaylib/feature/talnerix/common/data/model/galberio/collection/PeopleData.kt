/*
 * One person of a multi-person job: the gender and skin colour chosen for them and how many of
 * their photos are uploaded.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PeopleData(
    val gender: String?,
    val skin_color: String?,
    val input_image_count: Int?
) : Parcelable
