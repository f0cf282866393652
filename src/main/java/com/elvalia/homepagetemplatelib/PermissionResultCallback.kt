/*
 * Does one of two unrelated jobs, chosen by the kind code given at construction. Kind 0 handles
 * the result of the home page's media permission request, and any other kind reads every stored
 * video result row into entities. On kind 0, the fragment's current storage permission state and
 * its permanent-denial flag go first to the view model as a gallery widget action. They are then
 * logged as an hpt_gallery_permission_result analytics event. On other kinds, the argument is the
 * database handle and the target supplies the converters; rows are read in generationId order and
 * each becomes a CosplayVideoResultEntity with a nested UploadBaseArg.
 */
package com.elvalia.homepagetemplatelib

import app.analytics3.MapMerger
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import androidx.room.util.getColumnIndexOrThrow
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetAction as HomePageTemplateWidgetAction
import cosplay.result.db.CosplayVideoResultDaoImpl
import app.database.ImageAnalysisOutcome
import app.database.SqlStatement
import functions.OneArgCallback
import net.elvalia.analyticslib.eventbox.EventBox
import permissions.getMediaPermissions
import permissions.isAnyPermissionPermanentlyDenied
import galleryutils.getPermissionState
import dataitems.DataItemFactory as DataItemPairs

/**
 * The target is the object each branch casts and works on, and kind picks the branch in invoke. A
 * target of the wrong type for its kind fails with ClassCastException on the first call, not at
 * construction.
 */
class PermissionResultCallback(
    private val target: Any,
    private val kind: Int,
) : OneArgCallback<Any?, Any?> {
    /**
     * Returns Unit for kind 0 and a MutableList of CosplayVideoResultEntity for every other kind,
     * typed Any? so both fit one callback signature. Kind 0 ignores the value argument entirely.
     */
    override operator fun invoke(value: Any?): Any? = when (kind) {
        // Kind 0 needs the target to be a HomePageTemplateFragment that is still attached, since
        // requireContext throws once the fragment has no context.
        0 ->
            run {
                // Gallery permission result launcher
                (target as HomePageTemplateFragment).let { fragment ->
                    fragment.homePageTemplateViewModel.let { viewModel ->
                        val storagePermState = getPermissionState(fragment.requireContext())
                        // Spreads the array from getMediaPermissions into varargs, so the check
                        // covers every permission in it and the flag is set if any one of them is
                        // permanently denied.
                        val isAnyPermPermanentlyDenied =
                            fragment.isAnyPermissionPermanentlyDenied(*getMediaPermissions())
                        // Delivers the state and the flag together as one GalleryItemAction; the
                        // view model receives them before the analytics event is built or sent.
                        viewModel.onWidgetAction(
                            HomePageTemplateWidgetAction.GalleryAction.GalleryItemAction(
                                storagePermState,
                                isAnyPermPermanentlyDenied,
                            )
                        )
                        // Reads the state and the flag a second time for the event, so the logged
                        // values are those current after onWidgetAction has run, not the ones
                        // passed to it.
                        val storageState = getPermissionState(fragment.requireContext())
                        val statStr =
                            fragment.isAnyPermissionPermanentlyDenied(*getMediaPermissions())
                        // The event gets no extra fields here; eventData stays empty, and every
                        // field the event carries is put into data below.
                        val eventData = emptyMap<String, Any?>()
                        val payload = u0_2.a("hpt_gallery_permission_result", "eventName", eventData, "eventData", "payload")
                        // data collects this event's fields; as a LinkedHashMap it keeps them in
                        // insertion order, so result always comes before permanent.
                        val data = LinkedHashMap<String, Any?>()
                        val mergedPayload = MapMerger.merge(data, eventData, payload)
                        // The when is exhaustive over StoragePermissionState with no else branch,
                        // so adding a new state stops this code compiling until a label is chosen
                        // for it. Example: PARTIALLY_GRANTED is logged as result partial.
                        val resultPair = DataItemPairs.create(
                            "result",
                            when (storageState) {
                                StoragePermissionState.FULL_ACCESS -> "full"
                                StoragePermissionState.PARTIALLY_GRANTED -> "partial"
                                StoragePermissionState.DENIED -> "denied"
                            },
                            "dataItem",
                        )
                        // Fields are added to data after MapMerger.merge has already run, but data
                        // itself is the map handed to the final call, so these entries are still
                        // included.
                        data[resultPair.first] = resultPair.second
                        // The permanent field is only added for DENIED. Full or partial access
                        // gives just result, for example full, while a denial gives result denied
                        // together with the permanent-denial flag.
                        if (storageState == StoragePermissionState.DENIED) {
                            val permanentPair = Pair("permanent", statStr)
                            data[permanentPair.first] = permanentPair.second
                        }
                        v0_2.c("hpt_gallery_permission_result", data, mergedPayload, EventBox)
                    }
                }
                // Unit is this branch's return value, so the permission path returns nothing to
                // its caller.
                Unit
            }

        else -> {
            // Converter: query all → entity list
            ImageAnalysisOutcome.of(value).let { __db ->
                (target as CosplayVideoResultDaoImpl).converters.let { __converter ->
                    val _stmt: SqlStatement = __db.query("SELECT * FROM CosplayResultsVideoAiAvatar ORDER BY generationId ASC")
                    // The finally block closes the statement whether the read finishes, finds an
                    // empty table or throws partway through a row.
                    try {
                        // Each column is looked up by name once, before the loop, and the Int kept
                        // in its _cursorIndexOf variable is reused for every row. Columns for the
                        // nested argument carry an uploadArgument prefix and line up one to one
                        // with the fields of the UploadBaseArg built below.
                        val _cursorIndexOfGenerationId: Int = getColumnIndexOrThrow(_stmt, "generationId")
                        val _cursorIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
                        val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                        val _cursorIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
                        val _cursorIndexOfIsSuccessful: Int = getColumnIndexOrThrow(_stmt, "isSuccessful")
                        val _cursorIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentproductId")
                        val _cursorIndexOfInvoiceToken: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentinvoiceToken")
                        val _cursorIndexOfGenderType: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentgenderType")
                        val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentpath")
                        val _cursorIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentcollectionId")
                        val _cursorIndexOfSkinType: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentskinType")
                        val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentversion")
                        val _cursorIndexOfImageListMulti: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentimageListMulti")
                        val _cursorIndexOfGalbeRioSelections: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentfaceSwapSelections")
                        val _cursorIndexOfGalbeRioCollection: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentfaceSwapCollection")
                        val _cursorIndexOfPeopleList: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentpeopleList")
                        val _cursorIndexOfImageList: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentimageList")
                        val _cursorIndexOfModelId: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentmodelId")
                        val _cursorIndexOfUsageState: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentusageState")
                        val _cursorIndexOfFlowId: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentflowID")
                        val _cursorIndexOfOutputImageCount: Int = getColumnIndexOrThrow(_stmt, "uploadArgumentoutputImageCount")
                        // Starts empty, so a table with no rows yields an empty list rather than
                        // null.
                        val _result: MutableList<CosplayVideoResultEntity> = ArrayList<CosplayVideoResultEntity>()
                        // Each pass handles one row, and moveToNext returning false after the last
                        // row ends the loop. Rows arrive in ascending generationId order, as the
                        // query requests.
                        while (_stmt.step()) {
                            val _item: CosplayVideoResultEntity
                            // Nullable columns all follow one pattern: isNull is checked first and
                            // the getter runs only for a non-null cell, leaving the Kotlin value
                            // null otherwise.
                            val _tmpGenerationId: Int?
                            if (_stmt.isNull(_cursorIndexOfGenerationId)) {
                                _tmpGenerationId = null
                            } else {
                                // The id is read as a Long and narrowed with toInt to fit the
                                // entity's Int? field.
                                _tmpGenerationId = _stmt.getLong(_cursorIndexOfGenerationId).toInt()
                            }
                            val _tmpCorrelationId: String?
                            if (_stmt.isNull(_cursorIndexOfCorrelationId)) {
                                _tmpCorrelationId = null
                            } else {
                                // Text columns are read with getText and stored as read, with no
                                // parsing or conversion.
                                _tmpCorrelationId = _stmt.getText(_cursorIndexOfCorrelationId)
                            }
                            val _tmpStartTime: Long?
                            if (_stmt.isNull(_cursorIndexOfStartTime)) {
                                _tmpStartTime = null
                            } else {
                                // startTime keeps the full Long value; unlike generationId, it is
                                // not narrowed.
                                _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
                            }
                            // isUploaded and isSuccessful are read without an isNull check and
                            // treated as integers: 0 maps to false and any other value maps to
                            // true, so 1 or 2 both give true.
                            val _tmpIsUploaded: Boolean
                            val _tmp: Int
                            _tmp = _stmt.getLong(_cursorIndexOfIsUploaded).toInt()
                            _tmpIsUploaded = _tmp != 0
                            val _tmpIsSuccessful: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _stmt.getLong(_cursorIndexOfIsSuccessful).toInt()
                            _tmpIsSuccessful = _tmp_1 != 0
                            val _tmpProductId: String?
                            if (_stmt.isNull(_cursorIndexOfProductId)) {
                                _tmpProductId = null
                            } else {
                                _tmpProductId = _stmt.getText(_cursorIndexOfProductId)
                            }
                            val _tmpInvoiceToken: String?
                            if (_stmt.isNull(_cursorIndexOfInvoiceToken)) {
                                _tmpInvoiceToken = null
                            } else {
                                _tmpInvoiceToken = _stmt.getText(_cursorIndexOfInvoiceToken)
                            }
                            val _tmpGenderType: String?
                            if (_stmt.isNull(_cursorIndexOfGenderType)) {
                                _tmpGenderType = null
                            } else {
                                _tmpGenderType = _stmt.getText(_cursorIndexOfGenderType)
                            }
                            val _tmpPath: String?
                            if (_stmt.isNull(_cursorIndexOfPath)) {
                                _tmpPath = null
                            } else {
                                _tmpPath = _stmt.getText(_cursorIndexOfPath)
                            }
                            val _tmpCollectionId: String?
                            if (_stmt.isNull(_cursorIndexOfCollectionId)) {
                                _tmpCollectionId = null
                            } else {
                                _tmpCollectionId = _stmt.getText(_cursorIndexOfCollectionId)
                            }
                            val _tmpSkinType: String?
                            if (_stmt.isNull(_cursorIndexOfSkinType)) {
                                _tmpSkinType = null
                            } else {
                                _tmpSkinType = _stmt.getText(_cursorIndexOfSkinType)
                            }
                            val _tmpVersion: String?
                            if (_stmt.isNull(_cursorIndexOfVersion)) {
                                _tmpVersion = null
                            } else {
                                _tmpVersion = _stmt.getText(_cursorIndexOfVersion)
                            }
                            val _tmpImageListMulti: String?
                            if (_stmt.isNull(_cursorIndexOfImageListMulti)) {
                                _tmpImageListMulti = null
                            } else {
                                _tmpImageListMulti = _stmt.getText(_cursorIndexOfImageListMulti)
                            }
                            // The raw text for imageListMulti, null included, goes to the target's
                            // converters object, which turns it into the nested
                            // List<List<SelectedPicture>>? stored on the entity.
                            val _tmpImageListMultiConverted: List<List<SelectedPicture>>? =
                                __converter.selectedPictureMultiJsonStringToList(_tmpImageListMulti)
                            val _tmpGalbeRioSelections: List<GalbeRioSelectionLocal>?
                            val _tmp_2: String?
                            if (_stmt.isNull(_cursorIndexOfGalbeRioSelections)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _stmt.getText(_cursorIndexOfGalbeRioSelections)
                            }
                            // The other list-valued columns keep their raw text in the numbered
                            // temporaries _tmp_2 to _tmp_5 and likewise pass it, null included, to
                            // the matching converter.
                            _tmpGalbeRioSelections = __converter.galbeRioSelectionJsonStringToList(_tmp_2)
                            val _tmpGalbeRioCollection: GalbeRioCollection?
                            val _tmp_3: String?
                            if (_stmt.isNull(_cursorIndexOfGalbeRioCollection)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = _stmt.getText(_cursorIndexOfGalbeRioCollection)
                            }
                            // The collection converter gives null for a null column.
                            _tmpGalbeRioCollection = __converter.galbeRioCollectionJsonStringToList(_tmp_3)
                            val _tmpPeopleList: List<PeopleData>?
                            val _tmp_4: String?
                            if (_stmt.isNull(_cursorIndexOfPeopleList)) {
                                _tmp_4 = null
                            } else {
                                _tmp_4 = _stmt.getText(_cursorIndexOfPeopleList)
                            }
                            _tmpPeopleList = __converter.peopleListJsonStringToList(_tmp_4)
                            val _tmpImageList: List<SelectedPicture>?
                            val _tmp_5: String?
                            if (_stmt.isNull(_cursorIndexOfImageList)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = _stmt.getText(_cursorIndexOfImageList)
                            }
                            _tmpImageList = __converter.selectedPictureJsonStringToList(_tmp_5)
                            val _tmpModelId: String?
                            if (_stmt.isNull(_cursorIndexOfModelId)) {
                                _tmpModelId = null
                            } else {
                                _tmpModelId = _stmt.getText(_cursorIndexOfModelId)
                            }
                            val _tmpUsageState: String?
                            if (_stmt.isNull(_cursorIndexOfUsageState)) {
                                _tmpUsageState = null
                            } else {
                                _tmpUsageState = _stmt.getText(_cursorIndexOfUsageState)
                            }
                            val _tmpFlowId: String?
                            if (_stmt.isNull(_cursorIndexOfFlowId)) {
                                _tmpFlowId = null
                            } else {
                                _tmpFlowId = _stmt.getText(_cursorIndexOfFlowId)
                            }
                            // outputImageCount is kept as a String? exactly as stored, not parsed
                            // to a number.
                            val _tmpOutputImageCount: String?
                            if (_stmt.isNull(_cursorIndexOfOutputImageCount)) {
                                _tmpOutputImageCount = null
                            } else {
                                _tmpOutputImageCount = _stmt.getText(_cursorIndexOfOutputImageCount)
                            }
                            // Fields go in the order generationId, correlationId, startTime,
                            // isUploaded, isSuccessful, then one UploadBaseArg built from the
                            // prefixed columns. Any change to the table's columns needs matching
                            // edits to both the index lookups above and this constructor call.
                            _item = CosplayVideoResultEntity(
                                _tmpGenerationId,
                                _tmpCorrelationId,
                                _tmpStartTime,
                                _tmpIsUploaded,
                                _tmpIsSuccessful,
                                UploadBaseArg(
                                    productId = _tmpProductId,
                                    invoiceToken = _tmpInvoiceToken,
                                    genderType = _tmpGenderType,
                                    path = _tmpPath,
                                    collectionId = _tmpCollectionId,
                                    skinType = _tmpSkinType,
                                    version = _tmpVersion,
                                    imageListMulti = _tmpImageListMultiConverted,
                                    galbeRioSelections = _tmpGalbeRioSelections,
                                    galbeRioCollection = _tmpGalbeRioCollection,
                                    peopleList = _tmpPeopleList,
                                    imageList = _tmpImageList,
                                    modelId = _tmpModelId,
                                    usageState = _tmpUsageState,
                                    flowID = _tmpFlowId,
                                    outputImageCount = _tmpOutputImageCount,
                                ),
                            )
                            // Rows are appended in cursor order, so the list keeps the query's
                            // ascending generationId order.
                            _result.add(_item)
                        }
                        // The list is the value of the try block and therefore of invoke; the
                        // finally block still closes the statement before the list is returned.
                        _result
                    } finally {
                        _stmt.close()
                    }
                }
            }
        }
    }
}
