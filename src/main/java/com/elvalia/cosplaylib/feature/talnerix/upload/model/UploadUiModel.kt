/*
 * The upload screen's view of one stored avatar job: its row id, the server's correlation id, when
 * the upload started, whether every file went up and whether results exist, and what was asked.
 * It is kept across recreation in the fragment's saved state.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.model

import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadUiModel(
    val correlationId: Int?,
    val mediaCorrelationId: String?,
    val startTime: Long?,
    val isUploaded: Boolean,
    val isSuccessful: Boolean,
    val uploadArgument: UploadBaseArg
) : Parcelable {
    /** The screen's names for the job's server id, its start and whether every file went up. */
    val id: String? get() = mediaCorrelationId
    val text: String? get() = mediaCorrelationId
    val resultId: String? get() = mediaCorrelationId
    val startTimeMillis: Long? get() = startTime
    val isFinished: Boolean get() = isUploaded

    /** The stored row this model came from, field for field. */
    fun toCosplayResultEntity() =
        CosplayResultEntity(correlationId, mediaCorrelationId, startTime, isUploaded, isSuccessful, uploadArgument)
}
