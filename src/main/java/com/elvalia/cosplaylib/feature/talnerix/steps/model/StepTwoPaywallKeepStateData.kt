/*
 * Holds a paywall step's pictures, per-item face-swap selections, collection, route and consumable
 * flag, so that state survives being parcelled.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.model

import android.os.Parcelable

import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from every constructor property, so a new property is
 * carried without extra code.
 */
@Parcelize
data class StepTwoPaywallKeepStateData(
    val images: ArrayList<SelectedPicture>?,
    val retMap: ArrayList<GalbeRioSelectionLocal?>?,
    val collection: GalbeRioCollection?,
    val route: String?,
    val consumable: Boolean
) : Parcelable
