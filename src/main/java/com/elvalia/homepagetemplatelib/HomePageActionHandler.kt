/*
 * Runs one of three unrelated callbacks, chosen by kind. Kind 0 logs a floating action click and
 * forwards its deeplink to the fragment. Kind 1 passes a deeplink string to MainActivity. Any
 * other kind reads every stored cosplay result row into CosplayResultEntity objects. owner and
 * actualArg are typed Any and are cast inside each branch, so an owner or argument that does not
 * match kind fails with ClassCastException only when invoke runs. The query branch prepares a
 * single statement, steps through it row by row and always closes it. Each row becomes an entity
 * with a nested UploadBaseArg, and the owner's converters decode the JSON-text columns.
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
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionState
import cosplay.result.db.CosplayResultDaoImpl
import app.database.ImageAnalysisOutcome
import functions.OneArgCallback
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.MainActivity

import net.elvalia.analyticslib.eventbox.EventBox

class HomePageActionHandler(
    val owner: Any,
    val kind: Int
) : OneArgCallback<Any?, Any> {
    // kind selects which of the shared callbacks this instance runs
    override fun invoke(actualArg: Any?): Any {
        // Branches 0 and 1 yield Unit, while the else branch yields the ArrayList of entities,
        // which is why invoke returns Any.
        return when (kind) {
            0 -> {
                // A null state is allowed. In that case nothing is logged, no deeplink result is
                // sent, and the branch still returns Unit.
                val floatingActionState = actualArg as FloatingActionState?
                if (floatingActionState != null) {
                    val eventData = emptyMap<String, Any?>()
                    val payload = u0_2.a("hpt_floating_action_clicked", "eventName", eventData, "eventData", "payload")
                    // dataItems starts empty and is passed both to MapMerger.merge and to the call
                    // below. Unlike the tools handlers, no category, type or deeplink keys are
                    // added for a floating action click.
                    val dataItems = LinkedHashMap<String, Any?>()
                    // The event call runs before the deeplink result is sent to the
                    // HomePageTemplateFragment owner, and a floating action result is always
                    // marked as not pro.
                    v0_2.c("hpt_floating_action_clicked", dataItems, MapMerger.merge(dataItems, eventData, payload), EventBox)
                    (owner as HomePageTemplateFragment).sendDeepLinkResult(floatingActionState.deeplink, false)
                }
                Unit
            }
            1 -> {
                // actualArg must be a non-null String and owner must be a MainActivity, otherwise
                // the casts throw before handleDeepLink is reached.
                val deeplinkStr = actualArg as String
                (owner as MainActivity).handleDeepLink(deeplinkStr)
                Unit
            }
            else -> {
                // In the else branch actualArg is the database handle and owner is the
                // CosplayResultDaoImpl, whose converters decode the list and object columns read
                // below.
                val db = ImageAnalysisOutcome.of(actualArg)
                val _converters = (owner as CosplayResultDaoImpl).converters
                // Ascending generationId order fixes the order of the returned list. Under SQLite
                // rules, rows with a NULL generationId sort first.
                val _sql = "SELECT * FROM CosplayResultsAiAvatar ORDER BY generationId ASC"
                val _statement = db.prepare(_sql)
                // The try/finally closes the statement even when a column lookup, a converter or
                // an entity constructor throws partway through the rows.
                try {
                    // Column positions are looked up once by name before the loop and reused for
                    // every row. A column prefixed with uploadArgument holds one field of the
                    // nested UploadBaseArg, so uploadArgumentproductId ends up as productId.
                    // Renaming a column therefore means changing both its name string here and the
                    // mapping further down.
                    val _cursorIndexOfGenerationId = getColumnIndexOrThrow(_statement, "generationId")
                    val _cursorIndexOfCorrelationId = getColumnIndexOrThrow(_statement, "correlation_id")
                    val _cursorIndexOfStartTime = getColumnIndexOrThrow(_statement, "startTime")
                    val _cursorIndexOfIsUploaded = getColumnIndexOrThrow(_statement, "isUploaded")
                    val _cursorIndexOfIsSuccessful = getColumnIndexOrThrow(_statement, "isSuccessful")
                    val _cursorIndexOfProductId = getColumnIndexOrThrow(_statement, "uploadArgumentproductId")
                    val _cursorIndexOfInvoiceToken = getColumnIndexOrThrow(_statement, "uploadArgumentinvoiceToken")
                    val _cursorIndexOfGenderType = getColumnIndexOrThrow(_statement, "uploadArgumentgenderType")
                    val _cursorIndexOfPath = getColumnIndexOrThrow(_statement, "uploadArgumentpath")
                    val _cursorIndexOfCollectionId = getColumnIndexOrThrow(_statement, "uploadArgumentcollectionId")
                    val _cursorIndexOfSkinType = getColumnIndexOrThrow(_statement, "uploadArgumentskinType")
                    val _cursorIndexOfVersion = getColumnIndexOrThrow(_statement, "uploadArgumentversion")
                    val _cursorIndexOfImageListMulti = getColumnIndexOrThrow(_statement, "uploadArgumentimageListMulti")
                    val _cursorIndexOfGalbeRioSelections = getColumnIndexOrThrow(_statement, "uploadArgumentfaceSwapSelections")
                    val _cursorIndexOfGalbeRioCollection = getColumnIndexOrThrow(_statement, "uploadArgumentfaceSwapCollection")
                    val _cursorIndexOfPeopleList = getColumnIndexOrThrow(_statement, "uploadArgumentpeopleList")
                    val _cursorIndexOfImageList = getColumnIndexOrThrow(_statement, "uploadArgumentimageList")
                    val _cursorIndexOfModelId = getColumnIndexOrThrow(_statement, "uploadArgumentmodelId")
                    val _cursorIndexOfUsageState = getColumnIndexOrThrow(_statement, "uploadArgumentusageState")
                    val _cursorIndexOfFlowID = getColumnIndexOrThrow(_statement, "uploadArgumentflowID")
                    val _cursorIndexOfOutputImageCount = getColumnIndexOrThrow(_statement, "uploadArgumentoutputImageCount")
                    // The list is created before any row is read, so an empty table produces an
                    // empty list rather than null.
                    val _result =
                        ArrayList<CosplayResultEntity>()
                    // step() moves to the next row and returns false once the rows run out, which
                    // ends the loop.
                    while (_statement.step()) {
                        // Each nullable column is checked with isNull before it is read, so a SQL
                        // NULL stays null instead of being read as a number or text.
                        val _tmpGenerationId: Int?
                        if (_statement.isNull(_cursorIndexOfGenerationId)) {
                            _tmpGenerationId = null
                        } else {
                            // The stored 64-bit value is narrowed with toInt(), so values outside
                            // Int range wrap around. For example, 4294967297 becomes 1.
                            _tmpGenerationId = _statement.getLong(_cursorIndexOfGenerationId).toInt()
                        }
                        val _tmpCorrelationId: String?
                        if (_statement.isNull(_cursorIndexOfCorrelationId)) {
                            _tmpCorrelationId = null
                        } else {
                            _tmpCorrelationId = _statement.getText(_cursorIndexOfCorrelationId)
                        }
                        val _tmpStartTime: Long?
                        if (_statement.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null
                        } else {
                            _tmpStartTime = _statement.getLong(_cursorIndexOfStartTime)
                        }
                        // isUploaded and isSuccessful have no null check and are read as integer
                        // flags. 0 gives false and any other value gives true, so both 1 and 2
                        // give true.
                        val _tmpIsUploaded: Boolean
                        val _tmp = _statement.getLong(_cursorIndexOfIsUploaded).toInt()
                        _tmpIsUploaded = _tmp != 0
                        val _tmpIsSuccessful: Boolean
                        val _tmp_1 = _statement.getLong(_cursorIndexOfIsSuccessful).toInt()
                        _tmpIsSuccessful = _tmp_1 != 0
                        // The plain string columns from productId through version, and from
                        // modelId through outputImageCount, follow the same check-then-getText
                        // pattern and map one-to-one onto UploadBaseArg parameters.
                        val _tmpUploadArgument_productId: String?
                        if (_statement.isNull(_cursorIndexOfProductId)) {
                            _tmpUploadArgument_productId = null
                        } else {
                            _tmpUploadArgument_productId = _statement.getText(_cursorIndexOfProductId)
                        }
                        val _tmpUploadArgument_invoiceToken: String?
                        if (_statement.isNull(_cursorIndexOfInvoiceToken)) {
                            _tmpUploadArgument_invoiceToken = null
                        } else {
                            _tmpUploadArgument_invoiceToken =
                                _statement.getText(_cursorIndexOfInvoiceToken)
                        }
                        val _tmpUploadArgument_genderType: String?
                        if (_statement.isNull(_cursorIndexOfGenderType)) {
                            _tmpUploadArgument_genderType = null
                        } else {
                            _tmpUploadArgument_genderType = _statement.getText(_cursorIndexOfGenderType)
                        }
                        val _tmpUploadArgument_path: String?
                        if (_statement.isNull(_cursorIndexOfPath)) {
                            _tmpUploadArgument_path = null
                        } else {
                            _tmpUploadArgument_path = _statement.getText(_cursorIndexOfPath)
                        }
                        val _tmpUploadArgument_collectionId: String?
                        if (_statement.isNull(_cursorIndexOfCollectionId)) {
                            _tmpUploadArgument_collectionId = null
                        } else {
                            _tmpUploadArgument_collectionId =
                                _statement.getText(_cursorIndexOfCollectionId)
                        }
                        val _tmpUploadArgument_skinType: String?
                        if (_statement.isNull(_cursorIndexOfSkinType)) {
                            _tmpUploadArgument_skinType = null
                        } else {
                            _tmpUploadArgument_skinType = _statement.getText(_cursorIndexOfSkinType)
                        }
                        val _tmpUploadArgument_version: String?
                        if (_statement.isNull(_cursorIndexOfVersion)) {
                            _tmpUploadArgument_version = null
                        } else {
                            _tmpUploadArgument_version = _statement.getText(_cursorIndexOfVersion)
                        }
                        // Columns holding lists or objects are read as raw text, or null when the
                        // column is NULL, and passed to the matching converter method.
                        val _tmpUploadArgument_imageListMulti: List<List<SelectedPicture>>?
                        val _tmp_2: String?
                        if (_statement.isNull(_cursorIndexOfImageListMulti)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _statement.getText(_cursorIndexOfImageListMulti)
                        }
                        // The converter is called even when the text is null, so the converter
                        // alone decides what a NULL column turns into for this field.
                        _tmpUploadArgument_imageListMulti = _converters.selectedPictureMultiJsonStringToList(_tmp_2)
                        val _tmpUploadArgument_galbeRioSelections: List<GalbeRioSelectionLocal>?
                        val _tmp_3: String?
                        if (_statement.isNull(_cursorIndexOfGalbeRioSelections)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _statement.getText(_cursorIndexOfGalbeRioSelections)
                        }
                        _tmpUploadArgument_galbeRioSelections = _converters.galbeRioSelectionJsonStringToList(_tmp_3)
                        // Unlike the neighbouring JSON columns, this one decodes to a single
                        // GalbeRioCollection rather than a list.
                        val _tmpUploadArgument_galbeRioCollection: GalbeRioCollection?
                        val _tmp_4: String?
                        if (_statement.isNull(_cursorIndexOfGalbeRioCollection)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _statement.getText(_cursorIndexOfGalbeRioCollection)
                        }
                        _tmpUploadArgument_galbeRioCollection = _converters.galbeRioCollectionJsonStringToList(_tmp_4)
                        val _tmpUploadArgument_peopleList: List<PeopleData>?
                        val _tmp_5: String?
                        if (_statement.isNull(_cursorIndexOfPeopleList)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _statement.getText(_cursorIndexOfPeopleList)
                        }
                        _tmpUploadArgument_peopleList = _converters.peopleListJsonStringToList(_tmp_5)
                        val _tmpUploadArgument_imageList: List<SelectedPicture>?
                        val _tmp_6: String?
                        if (_statement.isNull(_cursorIndexOfImageList)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _statement.getText(_cursorIndexOfImageList)
                        }
                        _tmpUploadArgument_imageList = _converters.selectedPictureJsonStringToList(_tmp_6)
                        val _tmpUploadArgument_modelId: String?
                        if (_statement.isNull(_cursorIndexOfModelId)) {
                            _tmpUploadArgument_modelId = null
                        } else {
                            _tmpUploadArgument_modelId = _statement.getText(_cursorIndexOfModelId)
                        }
                        val _tmpUploadArgument_usageState: String?
                        if (_statement.isNull(_cursorIndexOfUsageState)) {
                            _tmpUploadArgument_usageState = null
                        } else {
                            _tmpUploadArgument_usageState = _statement.getText(_cursorIndexOfUsageState)
                        }
                        val _tmpUploadArgument_flowID: String?
                        if (_statement.isNull(_cursorIndexOfFlowID)) {
                            _tmpUploadArgument_flowID = null
                        } else {
                            _tmpUploadArgument_flowID = _statement.getText(_cursorIndexOfFlowID)
                        }
                        // outputImageCount stays text and is not parsed as a number, which matches
                        // its String? parameter in UploadBaseArg.
                        val _tmpUploadArgument_outputImageCount: String?
                        if (_statement.isNull(_cursorIndexOfOutputImageCount)) {
                            _tmpUploadArgument_outputImageCount = null
                        } else {
                            _tmpUploadArgument_outputImageCount =
                                _statement.getText(_cursorIndexOfOutputImageCount)
                        }
                        // Named arguments bind each value to its parameter, so the order of the
                        // reads above has no effect on how the object is built.
                        val _tmpUploadArgument = UploadBaseArg(
                            productId = _tmpUploadArgument_productId,
                            invoiceToken = _tmpUploadArgument_invoiceToken,
                            genderType = _tmpUploadArgument_genderType,
                            path = _tmpUploadArgument_path,
                            collectionId = _tmpUploadArgument_collectionId,
                            skinType = _tmpUploadArgument_skinType,
                            version = _tmpUploadArgument_version,
                            imageListMulti = _tmpUploadArgument_imageListMulti,
                            galbeRioSelections = _tmpUploadArgument_galbeRioSelections,
                            galbeRioCollection = _tmpUploadArgument_galbeRioCollection,
                            peopleList = _tmpUploadArgument_peopleList,
                            imageList = _tmpUploadArgument_imageList,
                            modelId = _tmpUploadArgument_modelId,
                            usageState = _tmpUploadArgument_usageState,
                            flowID = _tmpUploadArgument_flowID,
                            outputImageCount = _tmpUploadArgument_outputImageCount
                        )
                        // One entity is appended per row, so the list keeps the query's ascending
                        // generationId order.
                        _result.add(
                            CosplayResultEntity(
                                generationId = _tmpGenerationId,
                                correlation_id = _tmpCorrelationId,
                                startTime = _tmpStartTime,
                                isUploaded = _tmpIsUploaded,
                                isSuccessful = _tmpIsSuccessful,
                                uploadArgument = _tmpUploadArgument
                            )
                        )
                    }
                    // The list becomes the value of the branch once finally has closed the
                    // statement. Callers receive it typed as Any and must cast it before using it
                    // as a list.
                    _result
                } finally {
                    _statement.close()
                }
            }
        }
    }
}
