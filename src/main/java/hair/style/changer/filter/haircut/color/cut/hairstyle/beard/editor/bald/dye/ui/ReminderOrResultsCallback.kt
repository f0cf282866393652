/*
 * Serves two unrelated roles, chosen by kind. With kind 0 it type-checks a reminder paywall result
 * and pops the back stack of the activity passed as target. With any other kind it prepares a fixed
 * SQL query on the SQLiteConnection argument and builds a CosplayResultEntity for each row it
 * reads. The JSON-backed columns are decoded with the converters of the target. The prepared
 * statement is closed on every path.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import callback.OneArgCallback
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import cosplay.result.db.CosplayResultDaoImpl

/**
 * target and kind are fixed at construction and must agree: kind 0 needs an AppCompatActivity, and
 * any other kind needs a CosplayResultDaoImpl, because each branch casts target without checking.
 */
class ReminderOrResultsCallback(
    private val target: Any,
    private val kind: Int,
) : OneArgCallback<Any, Any?> {

    /**
     * The return value is whatever the chosen branch yields: the popBackStack result for kind 0,
     * the filled ArrayList otherwise; if out.step() is false on its first call, an empty list is
     * returned.
     */
    override fun invoke(result: Any) = when (kind) {
        0 -> {
            // The action is only type-checked; nothing in it is read.
            result as ReminderPaywallResultAction
            (target as AppCompatActivity).supportFragmentManager.popBackStack()
        }

        else -> {
            // Either cast throws ClassCastException if the argument is not a SQLiteConnection or the target is
            // not a CosplayResultDaoImpl.
            val response = result as SQLiteConnection
            val entity = target as CosplayResultDaoImpl

            // The ORDER BY clause fixes the list order: ascending generationId.
            val out = response.prepare("SELECT * FROM CosplayResultsAiAvatar ORDER BY generationId ASC")
            // The try opens only after prepare returns, so if prepare itself throws, close is never reached.
            try {
                // Each column name is looked up once, before the loop. The returned indexes are then
                // reused as the column arguments to isNull, getLong and getText for every row.
                val generationIdCursorIndex = getColumnIndexOrThrow(out, "generationId")
                val correlationIdCursorIndex = getColumnIndexOrThrow(out, "correlation_id")
                val startTimeCursorIndex = getColumnIndexOrThrow(out, "startTime")
                val isUploadedCursorIndex = getColumnIndexOrThrow(out, "isUploaded")
                val isSuccessfulCursorIndex = getColumnIndexOrThrow(out, "isSuccessful")
                val productIdCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentproductId")
                val invoiceTokenCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentinvoiceToken")
                val genderTypeCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentgenderType")
                val pathCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentpath")
                val collectionIdCursorIndex = getColumnIndexOrThrow(
                    out,
                    "uploadArgumentcollectionId"
                )
                val skinTypeCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentskinType")
                val versionCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentversion")
                val imageListMultiCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentimageListMulti")
                val galbeRioSelectionsCursorIndex = getColumnIndexOrThrow(
                    out,
                    "uploadArgumentfaceSwapSelections"
                )
                val galbeRioCollectionCursorIndex = getColumnIndexOrThrow(
                    out,
                    "uploadArgumentfaceSwapCollection"
                )
                val peopleListCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentpeopleList")
                // Despite its shorter name, this value belongs to the uploadArgumentimageList
                // column and feeds selectedPictureJsonStringToList below.
                val imageList = getColumnIndexOrThrow(out, "uploadArgumentimageList")
                val modelIdCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentmodelId")
                val usageStateCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentusageState")
                val flowIdCursorIndex = getColumnIndexOrThrow(out, "uploadArgumentflowID")
                val outputImageCountCursorIndex = getColumnIndexOrThrow(
                    out,
                    "uploadArgumentoutputImageCount"
                )
                // Rows are appended in the order they are read, so the list keeps the query's
                // ordering.
                val result1 = ArrayList<CosplayResultEntity>()
                // One entity is built per iteration, for as long as out.step() returns true.
                while (out.step()) {
                    // Arguments follow the columns above. A column for which isNull is true
                    // becomes Kotlin null. generationId is read with getLong and narrowed by
                    // toInt, which keeps the low 32 bits, so 4294967297 becomes 1. isUploaded and
                    // isSuccessful are read with no null check and are true for any nonzero value,
                    // so 2 gives true and 0 gives false. The five JSON list columns reach the
                    // matching entity.converters functions, and may reach them as null.
                    result1.add(
                        CosplayResultEntity(
                            if (out.isNull(generationIdCursorIndex)) null else out.getLong(
                                generationIdCursorIndex
                            )
                                .toInt(),
                            if (out.isNull(correlationIdCursorIndex)) null else out.getText(
                                correlationIdCursorIndex
                            ),
                            if (out.isNull(startTimeCursorIndex)) null else out.getLong(startTimeCursorIndex),
                            out.getLong(isUploadedCursorIndex).toInt() != 0,
                            out.getLong(isSuccessfulCursorIndex).toInt() != 0,
                            UploadBaseArg(
                                if (out.isNull(productIdCursorIndex)) null else out.getText(
                                    productIdCursorIndex
                                ),
                                if (out.isNull(invoiceTokenCursorIndex)) null else out.getText(
                                    invoiceTokenCursorIndex
                                ),
                                if (out.isNull(genderTypeCursorIndex)) null else out.getText(
                                    genderTypeCursorIndex
                                ),
                                if (out.isNull(pathCursorIndex)) null else out.getText(pathCursorIndex),
                                if (out.isNull(collectionIdCursorIndex)) null else out.getText(
                                    collectionIdCursorIndex
                                ),
                                if (out.isNull(skinTypeCursorIndex)) null else out.getText(skinTypeCursorIndex),
                                if (out.isNull(versionCursorIndex)) null else out.getText(versionCursorIndex),
                                entity.converters.selectedPictureMultiJsonStringToList(
                                    if (out.isNull(
                                            imageListMultiCursorIndex
                                        )
                                    ) null else out.getText(imageListMultiCursorIndex)
                                ),
                                entity.converters.galbeRioSelectionJsonStringToList(
                                    if (out.isNull(
                                            galbeRioSelectionsCursorIndex
                                        )
                                    ) null else out.getText(galbeRioSelectionsCursorIndex)
                                ),
                                entity.converters.galbeRioCollectionJsonStringToList(
                                    if (out.isNull(
                                            galbeRioCollectionCursorIndex
                                        )
                                    ) null else out.getText(galbeRioCollectionCursorIndex)
                                ),
                                entity.converters.peopleListJsonStringToList(
                                    if (out.isNull(
                                            peopleListCursorIndex
                                        )
                                    ) null else out.getText(peopleListCursorIndex)
                                ),
                                entity.converters.selectedPictureJsonStringToList(
                                    if (out.isNull(
                                            imageList
                                        )
                                    ) null else out.getText(imageList)
                                ),
                                if (out.isNull(modelIdCursorIndex)) null else out.getText(modelIdCursorIndex),
                                if (out.isNull(usageStateCursorIndex)) null else out.getText(
                                    usageStateCursorIndex
                                ),
                                if (out.isNull(flowIdCursorIndex)) null else out.getText(flowIdCursorIndex),
                                if (out.isNull(outputImageCountCursorIndex)) null else out.getText(
                                    outputImageCountCursorIndex
                                )
                            )
                        )
                    )
                }
                // The list is the value of the try block and so of invoke, and the finally block
                // runs before it is handed back.
                result1
            } finally {
                // Closing here releases out whether the loop finished or threw partway through a
                // row.
                out.close()
            }
        }
    }
}
