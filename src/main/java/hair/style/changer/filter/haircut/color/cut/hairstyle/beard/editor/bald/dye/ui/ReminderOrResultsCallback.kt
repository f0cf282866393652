/*
 * Serves two unrelated roles, chosen by kind. With kind 0 it type-checks a reminder paywall result
 * and pops the back stack of the activity passed as target. With any other kind it passes a fixed
 * SQL query string to h1 on the b_2 argument and builds a CosplayResultEntity for each row it
 * reads. The JSON-backed columns are decoded with the converters of the target. The object
 * returned by h1 is closed on every path.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.room.util.f_2
import callback.OneArgCallback
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import cosplay.result.db.CosplayResultDaoImpl
import app.database.b_2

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
     * the filled ArrayList otherwise; if out.d1() is false on its first call, an empty list is
     * returned.
     */
    override fun invoke(result: Any) = when (kind) {
        0 -> {
            // The action is only type-checked; nothing in it is read.
            result as ReminderPaywallResultAction
            (target as AppCompatActivity).supportFragmentManager.popBackStack()
        }

        else -> {
            // Either cast throws ClassCastException if the argument is not a b_2 or the target is
            // not a CosplayResultDaoImpl.
            val response = result as b_2
            val entity = target as CosplayResultDaoImpl

            // The ORDER BY clause fixes the list order: ascending generationId.
            val out = response.h1("SELECT * FROM CosplayResultsAiAvatar ORDER BY generationId ASC")
            // The try opens only after h1 returns, so if h1 itself throws, close is never reached.
            try {
                // Each column name is passed to f_2.c once, before the loop. The returned values
                // are then reused as the column arguments to isNull, getLong and N0 for every row.
                val generationIdCursorIndex = f_2.c(out, "generationId")
                val correlationIdCursorIndex = f_2.c(out, "correlation_id")
                val startTimeCursorIndex = f_2.c(out, "startTime")
                val isUploadedCursorIndex = f_2.c(out, "isUploaded")
                val isSuccessfulCursorIndex = f_2.c(out, "isSuccessful")
                val productIdCursorIndex = f_2.c(out, "uploadArgumentproductId")
                val invoiceTokenCursorIndex = f_2.c(out, "uploadArgumentinvoiceToken")
                val genderTypeCursorIndex = f_2.c(out, "uploadArgumentgenderType")
                val pathCursorIndex = f_2.c(out, "uploadArgumentpath")
                val collectionIdCursorIndex = f_2.c(
                    out,
                    "uploadArgumentcollectionId"
                )
                val skinTypeCursorIndex = f_2.c(out, "uploadArgumentskinType")
                val versionCursorIndex = f_2.c(out, "uploadArgumentversion")
                val imageListMultiCursorIndex = f_2.c(out, "uploadArgumentimageListMulti")
                val galbeRioSelectionsCursorIndex = f_2.c(
                    out,
                    "uploadArgumentfaceSwapSelections"
                )
                val galbeRioCollectionCursorIndex = f_2.c(
                    out,
                    "uploadArgumentfaceSwapCollection"
                )
                val peopleListCursorIndex = f_2.c(out, "uploadArgumentpeopleList")
                // Despite its shorter name, this value belongs to the uploadArgumentimageList
                // column and feeds selectedPictureJsonStringToList below.
                val imageList = f_2.c(out, "uploadArgumentimageList")
                val modelIdCursorIndex = f_2.c(out, "uploadArgumentmodelId")
                val usageStateCursorIndex = f_2.c(out, "uploadArgumentusageState")
                val flowIdCursorIndex = f_2.c(out, "uploadArgumentflowID")
                val outputImageCountCursorIndex = f_2.c(
                    out,
                    "uploadArgumentoutputImageCount"
                )
                // Rows are appended in the order they are read, so the list keeps the query's
                // ordering.
                val result1 = ArrayList<CosplayResultEntity>()
                // One entity is built per iteration, for as long as out.d1() returns true.
                while (out.d1()) {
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
                            if (out.isNull(correlationIdCursorIndex)) null else out.N0(
                                correlationIdCursorIndex
                            ),
                            if (out.isNull(startTimeCursorIndex)) null else out.getLong(startTimeCursorIndex),
                            out.getLong(isUploadedCursorIndex).toInt() != 0,
                            out.getLong(isSuccessfulCursorIndex).toInt() != 0,
                            UploadBaseArg(
                                if (out.isNull(productIdCursorIndex)) null else out.N0(
                                    productIdCursorIndex
                                ),
                                if (out.isNull(invoiceTokenCursorIndex)) null else out.N0(
                                    invoiceTokenCursorIndex
                                ),
                                if (out.isNull(genderTypeCursorIndex)) null else out.N0(
                                    genderTypeCursorIndex
                                ),
                                if (out.isNull(pathCursorIndex)) null else out.N0(pathCursorIndex),
                                if (out.isNull(collectionIdCursorIndex)) null else out.N0(
                                    collectionIdCursorIndex
                                ),
                                if (out.isNull(skinTypeCursorIndex)) null else out.N0(skinTypeCursorIndex),
                                if (out.isNull(versionCursorIndex)) null else out.N0(versionCursorIndex),
                                entity.converters.selectedPictureMultiJsonStringToList(
                                    if (out.isNull(
                                            imageListMultiCursorIndex
                                        )
                                    ) null else out.N0(imageListMultiCursorIndex)
                                ),
                                entity.converters.galbeRioSelectionJsonStringToList(
                                    if (out.isNull(
                                            galbeRioSelectionsCursorIndex
                                        )
                                    ) null else out.N0(galbeRioSelectionsCursorIndex)
                                ),
                                entity.converters.galbeRioCollectionJsonStringToList(
                                    if (out.isNull(
                                            galbeRioCollectionCursorIndex
                                        )
                                    ) null else out.N0(galbeRioCollectionCursorIndex)
                                ),
                                entity.converters.peopleListJsonStringToList(
                                    if (out.isNull(
                                            peopleListCursorIndex
                                        )
                                    ) null else out.N0(peopleListCursorIndex)
                                ),
                                entity.converters.selectedPictureJsonStringToList(
                                    if (out.isNull(
                                            imageList
                                        )
                                    ) null else out.N0(imageList)
                                ),
                                if (out.isNull(modelIdCursorIndex)) null else out.N0(modelIdCursorIndex),
                                if (out.isNull(usageStateCursorIndex)) null else out.N0(
                                    usageStateCursorIndex
                                ),
                                if (out.isNull(flowIdCursorIndex)) null else out.N0(flowIdCursorIndex),
                                if (out.isNull(outputImageCountCursorIndex)) null else out.N0(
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
