/*
 * Describes how the face library screen opens: at a category, at one filter variant inside a
 * category, or by default; all are Parcelable so they can be passed in a Bundle.
 */
package com.elvalia.facelib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FacelibOpenType : Parcelable {

    @Parcelize
    data class Category(
        val categoryId: String,
        val allowMainCategoryUsage: Boolean
    ) : FacelibOpenType()

    @Parcelize
    data class Filter(
        val categoryId: String,
        val filterId: String,
        val variantId: String,
        val allowMainCategoryUsage: Boolean
    ) : FacelibOpenType()

    @Parcelize
    object Default : FacelibOpenType()
}
