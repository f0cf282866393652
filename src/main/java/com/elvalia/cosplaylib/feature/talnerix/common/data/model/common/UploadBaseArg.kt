/*
 * Bundles optional string identifiers, picture lists, face-swap selections and people data into
 * one Parcelable object, so the whole set can travel together through an Android Bundle or Intent.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.common

import android.os.Parcelable

import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal

import kotlinx.parcelize.Parcelize

/**
 * Every property is a nullable var that defaults to null, so callers set only the fields they
 * need. Parcelize saves and restores exactly these constructor properties, so each nested element
 * type must itself be parcelable.
 */
@Parcelize
data class UploadBaseArg(
    var productId: String? = null,
    var invoiceToken: String? = null,
    var genderType: String? = null,
    var path: String? = null,
    var collectionId: String? = null,
    var skinType: String? = null,
    var version: String? = null,
    var imageListMulti: List<List<SelectedPicture>>? = null,
    var galbeRioSelections: List<GalbeRioSelectionLocal?>? = null,
    var galbeRioCollection: GalbeRioCollection? = null,
    var peopleList: List<PeopleData>? = null,
    var imageList: List<SelectedPicture>? = null,
    var modelId: String? = null,
    var usageState: String? = null,
    var flowID: String? = null,
    var outputImageCount: String? = null,
    ) : Parcelable
