/*
 * Runs one of three callbacks, chosen by caseIndex, and casts both receiver and the argument to
 * the types that case expects. Case 0 logs a tap on a single card with motion images as an
 * hpt_item_clicked event, then hands the card's deeplink and pro flag to HomePageTemplateFragment.
 * Case 1 calls a no-argument callback when a tricky paywall result arrives. Any other index reads
 * every row of CosplayResultsVideoAiAvatar into a list of CosplayVideoResultEntity. The receiver's
 * type differs per case, so each index must be paired with the matching receiver, or the cast
 * throws ClassCastException.
 */
package com.elvalia.homepagetemplatelib

import android.net.Uri
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import app.analytics3.MapMerger
import app.database.ImageAnalysisOutcome
import app.database.SqlStatement
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesState
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentResultAction
import dataitems.DataItemFactory

import net.elvalia.analyticslib.eventbox.EventBox
import callbacks.NoArgCallback
import callbacks.OneArgCallback
import androidx.room.util.getColumnIndexOrThrow
import cosplay.result.db.CosplayVideoResultDaoImpl

// caseIndex selects which of the bundled callbacks this instance runs.
class HomePageDispatchFunction(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int
) : OneArgCallback<Any?, Any?> {

    /**
     * The result type depends on the case: Unit for the two UI cases and a MutableList of
     * CosplayVideoResultEntity for the query case. A caller must know which case it built before
     * it can use the return value.
     */
    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The cast is to a non-null type, so a null or wrongly typed argument throws here
                // before any event is logged.
                val singleCardWithMotionImagesState = o as SingleCardWithMotionImagesState
                val eventBox = EventBox
                val eventData = emptyMap<String, Any?>()
                val eventInfo = u0_2.a("hpt_item_clicked", "eventName", eventData, "eventData", "payload")
                // The map starts empty and is handed to MapMerger.merge before any item is put
                // into it. The items are added afterwards, and the filled map then goes to v0_2.c
                // together with the merge result.
                val mapOf = LinkedHashMap<String, Any?>()
                val mergedInfo = MapMerger.merge(mapOf, eventData, eventInfo)
                // The category value is a fixed string for this widget, so every tap on it carries
                // single_card_motion_images. The first and second of the returned pair become the
                // map key and value.
                val categoryType = DataItemFactory.create(
                    "hpt_category_type",
                    "single_card_motion_images",
                    "dataItem"
                )
                mapOf.put(categoryType.first, categoryType.second)
                // Only the last path segment of the deeplink is recorded, so a path ending in
                // /templates/anime gives anime. If the URI has no path segments, lastPathSegment
                // is null, and that null is what gets stored.
                val lastSegment = DataItemFactory.create(
                    "hpt_deeplink", Uri.parse(singleCardWithMotionImagesState.deeplink)
                        .lastPathSegment, "dataItem"
                )
                mapOf.put(lastSegment.first, lastSegment.second)
                // The same deeplink is parsed again here to read its query. It is also the string
                // later passed to the fragment.
                val deeplink = singleCardWithMotionImagesState.deeplink
                val uri = Uri.parse(deeplink)
                // Every query parameter becomes its own data item, so a query of a=1&b=2 adds a→1
                // and b→2. getQueryParameter returns the first value of a repeated name, so only
                // one value per name is kept.
                val queryItems: MutableMap<String, String> = LinkedHashMap()
                for (name in uri.queryParameterNames) {
                    val value = uri.getQueryParameter(name)
                    // Null values are skipped, which keeps queryItems a map of String to String.
                    if (value != null) {
                        queryItems.put(name, value)
                    }
                }
                // putAll runs after the category and deeplink items are put. A query parameter
                // whose name equals one of those keys therefore overwrites it.
                mapOf.putAll(queryItems)
                // The event is sent before the fragment is told about the deeplink, so the tap is
                // logged whatever the fragment then does.
                v0_2.c("hpt_item_clicked", mapOf, mergedInfo, eventBox)
                (receiver as HomePageTemplateFragment).sendDeepLinkResult(
                    deeplink,
                    singleCardWithMotionImagesState.isPro
                )
                return Unit
            }
            1 -> {
                // Only the type of the paywall result is checked; its contents are not read. Every
                // such result triggers the same callback, and any other type throws in the cast.
                o as TrickyPaywallFragmentResultAction
                (receiver as NoArgCallback<*>).invoke()
                return Unit
            }
            else -> {
                // In this case the argument is what compiles the SQL, and receiver must be
                // CosplayVideoResultDaoImpl. Its converters turn the JSON text columns into lists.
                val db = ImageAnalysisOutcome.of(o)
                val converters: Converters = (receiver as CosplayVideoResultDaoImpl).converters
                // ORDER BY generationId DESC returns the highest generationId first, so the list
                // is newest-id first if ids only grow.
                val _statement: SqlStatement =
                    db.compileStatement("SELECT * FROM CosplayResultsVideoAiAvatar ORDER BY generationId DESC")
                try {
                    // Column indices are looked up once by name, before any row is read, so the
                    // per-row reads use fixed positions. The UploadBaseArg fields are stored as
                    // columns named with the uploadArgument prefix.
                    val _columnIndexOfGenerationId: Int =
                        getColumnIndexOrThrow(_statement, "generationId")
                    val _columnIndexOfCorrelationId: Int =
                        getColumnIndexOrThrow(_statement, "correlation_id")
                    val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_statement, "startTime")
                    val _columnIndexOfIsUploaded: Int =
                        getColumnIndexOrThrow(_statement, "isUploaded")
                    val _columnIndexOfIsSuccessful: Int =
                        getColumnIndexOrThrow(_statement, "isSuccessful")
                    val _columnIndexOfProductId: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentproductId")
                    val _columnIndexOfInvoiceToken: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentinvoiceToken")
                    val _columnIndexOfGenderType: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentgenderType")
                    val _columnIndexOfPath: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentpath")
                    val _columnIndexOfCollectionId: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentcollectionId")
                    val _columnIndexOfSkinType: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentskinType")
                    val _columnIndexOfVersion: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentversion")
                    val _columnIndexOfImageListMulti: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentimageListMulti")
                    val _columnIndexOfGalbeRioSelections: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentfaceSwapSelections")
                    val _columnIndexOfGalbeRioCollection: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentfaceSwapCollection")
                    val _columnIndexOfPeopleList: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentpeopleList")
                    val _columnIndexOfImageList: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentimageList")
                    val _columnIndexOfModelId: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentmodelId")
                    val _columnIndexOfUsageState: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentusageState")
                    val _columnIndexOfFlowID: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentflowID")
                    val _columnIndexOfOutputImageCount: Int =
                        getColumnIndexOrThrow(_statement, "uploadArgumentoutputImageCount")
                    // An empty table leaves this list empty. The list is returned as is and is
                    // never null.
                    val _result: MutableList<CosplayVideoResultEntity> = ArrayList()
                    // step() moves to the next row and returns false after the last one, which
                    // ends the loop.
                    while (_statement.step()) {
                        val _tmpGenerationId: Int?
                        if (_statement.isNull(_columnIndexOfGenerationId)) {
                            _tmpGenerationId = null
                        } else {
                            // The column is read as a Long and narrowed with toInt(), which keeps
                            // only the low 32 bits. For example, 2147483648 becomes -2147483648.
                            _tmpGenerationId = _statement.getLong(_columnIndexOfGenerationId).toInt()
                        }
                        val _tmpCorrelationId: String?
                        if (_statement.isNull(_columnIndexOfCorrelationId)) {
                            _tmpCorrelationId = null
                        } else {
                            _tmpCorrelationId = _statement.getText(_columnIndexOfCorrelationId)
                        }
                        val _tmpStartTime: Long?
                        if (_statement.isNull(_columnIndexOfStartTime)) {
                            _tmpStartTime = null
                        } else {
                            _tmpStartTime = _statement.getLong(_columnIndexOfStartTime)
                        }
                        val _tmpIsUploaded: Boolean
                        // The two flags skip the null check used for the other columns. Each is
                        // read as an integer where any non-zero value counts as true: 0 gives
                        // false, and 1 or 2 gives true.
                        _tmpIsUploaded = _statement.getLong(_columnIndexOfIsUploaded).toInt() != 0
                        val _tmpIsSuccessful: Boolean
                        _tmpIsSuccessful = _statement.getLong(_columnIndexOfIsSuccessful).toInt() != 0
                        val _tmpProductId: String?
                        if (_statement.isNull(_columnIndexOfProductId)) {
                            _tmpProductId = null
                        } else {
                            _tmpProductId = _statement.getText(_columnIndexOfProductId)
                        }
                        val _tmpInvoiceToken: String?
                        if (_statement.isNull(_columnIndexOfInvoiceToken)) {
                            _tmpInvoiceToken = null
                        } else {
                            _tmpInvoiceToken = _statement.getText(_columnIndexOfInvoiceToken)
                        }
                        val _tmpGenderType: String?
                        if (_statement.isNull(_columnIndexOfGenderType)) {
                            _tmpGenderType = null
                        } else {
                            _tmpGenderType = _statement.getText(_columnIndexOfGenderType)
                        }
                        val _tmpPath: String?
                        if (_statement.isNull(_columnIndexOfPath)) {
                            _tmpPath = null
                        } else {
                            _tmpPath = _statement.getText(_columnIndexOfPath)
                        }
                        val _tmpCollectionId: String?
                        if (_statement.isNull(_columnIndexOfCollectionId)) {
                            _tmpCollectionId = null
                        } else {
                            _tmpCollectionId = _statement.getText(_columnIndexOfCollectionId)
                        }
                        val _tmpSkinType: String?
                        if (_statement.isNull(_columnIndexOfSkinType)) {
                            _tmpSkinType = null
                        } else {
                            _tmpSkinType = _statement.getText(_columnIndexOfSkinType)
                        }
                        val _tmpVersion: String?
                        if (_statement.isNull(_columnIndexOfVersion)) {
                            _tmpVersion = null
                        } else {
                            _tmpVersion = _statement.getText(_columnIndexOfVersion)
                        }
                        // _tmp through _tmp_4 hold the raw JSON text. A NULL column is still
                        // passed to its converter as null, so the converter decides what an absent
                        // list becomes.
                        val _tmp: String?
                        if (_statement.isNull(_columnIndexOfImageListMulti)) {
                            _tmp = null
                        } else {
                            _tmp = _statement.getText(_columnIndexOfImageListMulti)
                        }
                        // Each list column has its own converter method, so swapping two of these
                        // calls would decode JSON with the wrong element type.
                        val _tmpImageListMulti =
                            converters.selectedPictureMultiJsonStringToList(_tmp)
                        val _tmp_1: String?
                        if (_statement.isNull(_columnIndexOfGalbeRioSelections)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _statement.getText(_columnIndexOfGalbeRioSelections)
                        }
                        val _tmpGalbeRioSelections =
                            converters.galbeRioSelectionJsonStringToList(_tmp_1)
                        val _tmp_2: String?
                        if (_statement.isNull(_columnIndexOfGalbeRioCollection)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _statement.getText(_columnIndexOfGalbeRioCollection)
                        }
                        val _tmpGalbeRioCollection =
                            converters.galbeRioCollectionJsonStringToList(_tmp_2)
                        val _tmp_3: String?
                        if (_statement.isNull(_columnIndexOfPeopleList)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _statement.getText(_columnIndexOfPeopleList)
                        }
                        val _tmpPeopleList =
                            converters.peopleListJsonStringToList(_tmp_3)
                        val _tmp_4: String?
                        if (_statement.isNull(_columnIndexOfImageList)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _statement.getText(_columnIndexOfImageList)
                        }
                        val _tmpImageList =
                            converters.selectedPictureJsonStringToList(_tmp_4)
                        val _tmpModelId: String?
                        if (_statement.isNull(_columnIndexOfModelId)) {
                            _tmpModelId = null
                        } else {
                            _tmpModelId = _statement.getText(_columnIndexOfModelId)
                        }
                        val _tmpUsageState: String?
                        if (_statement.isNull(_columnIndexOfUsageState)) {
                            _tmpUsageState = null
                        } else {
                            _tmpUsageState = _statement.getText(_columnIndexOfUsageState)
                        }
                        val _tmpFlowID: String?
                        if (_statement.isNull(_columnIndexOfFlowID)) {
                            _tmpFlowID = null
                        } else {
                            _tmpFlowID = _statement.getText(_columnIndexOfFlowID)
                        }
                        // The output image count is kept as text and is not parsed into a number.
                        val _tmpOutputImageCount: String?
                        if (_statement.isNull(_columnIndexOfOutputImageCount)) {
                            _tmpOutputImageCount = null
                        } else {
                            _tmpOutputImageCount = _statement.getText(_columnIndexOfOutputImageCount)
                        }
                        // The sixteen values are passed by position, so their order here must stay
                        // in step with UploadBaseArg's constructor parameters.
                        val _item = UploadBaseArg(
                            _tmpProductId,
                            _tmpInvoiceToken,
                            _tmpGenderType,
                            _tmpPath,
                            _tmpCollectionId,
                            _tmpSkinType,
                            _tmpVersion,
                            _tmpImageListMulti,
                            _tmpGalbeRioSelections,
                            _tmpGalbeRioCollection,
                            _tmpPeopleList,
                            _tmpImageList,
                            _tmpModelId,
                            _tmpUsageState,
                            _tmpFlowID,
                            _tmpOutputImageCount
                        )
                        // Each row yields one entity, which wraps the six top-level columns and
                        // nests the upload argument built just above.
                        val _item_1 = CosplayVideoResultEntity(
                            _tmpGenerationId,
                            _tmpCorrelationId,
                            _tmpStartTime,
                            _tmpIsUploaded,
                            _tmpIsSuccessful,
                            _item
                        )
                        _result.add(_item_1)
                    }
                    // The list is returned from inside try, so the finally block still runs first.
                    return _result
                } finally {
                    // Closing in finally releases the statement whether the loop finishes normally
                    // or a read or converter throws.
                    _statement.close()
                }
            }
        }
    }
}
