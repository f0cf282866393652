/*
 * Converts image and video result entities into the same UploadUiModel by copying six fields
 * straight across. Note how the names cross: correlationId takes generationId, while
 * mediaCorrelationId takes correlation_id.
 */
package app.upload.mapper

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.upload.model.UploadUiModel

fun CosplayResultEntity.toUploadUiModel(): UploadUiModel {
    return UploadUiModel(
        correlationId = this.generationId,
        mediaCorrelationId = this.correlation_id,
        startTime = this.startTime,
        isUploaded = this.isUploaded,
        isSuccessful = this.isSuccessful,
        uploadArgument = this.uploadArgument
    )
}


/**
 * Keep this in step with toUploadUiModel, because the two mappings copy exactly the same fields.
 */
fun CosplayVideoResultEntity.toVideoUploadUiModel(): UploadUiModel {
    return UploadUiModel(
        correlationId = this.generationId,
        mediaCorrelationId = this.correlation_id,
        startTime = this.startTime,
        isUploaded = this.isUploaded,
        isSuccessful = this.isSuccessful,
        uploadArgument = this.uploadArgument
    )
}
