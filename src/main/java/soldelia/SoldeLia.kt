/*
 * Holds the saved editing state for one photo: the sampled image and its size, correlation and
 * image ids, detected faces, categories, the selected filter and face, per-face gender choices,
 * saved filters, undo and redo history, and whether a hair mask exists. Types such as File, Size,
 * FaceDetail and CategoryData are written through the custom serializers named on each field.
 * Every field has a default, so a key missing from stored JSON decodes to that default.
 */
package soldelia

import android.util.Size
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import com.elvalia.haircolorlib.data.photoprocess.AppliedItem
import java.io.File
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import category.CategoryData
import serialization.CategoryDataSerializer
import serialization.FaceDetailSerializer
import serialization.FileSerializer
import serialization.SizeSerializer

@Serializable
@SerialName("com.elvalia.haircolorlib.data.soldelia.SoldeLia")
data class SoldeLia(
    @Serializable(with = FileSerializer::class)
    val sampledImage: File? = null,
    @Serializable(with = SizeSerializer::class)
    val sampledImageSize: Size? = null,
    val correlationId: String? = null,
    val correlationIdSaveTime: Long? = null,
    val imageId: String? = null,
    val faceDetails: List<@Serializable(with = FaceDetailSerializer::class) FaceDetail>? = null,
    val categories: List<@Serializable(with = CategoryDataSerializer::class) CategoryData>? = null,
    val selectedFilterId: String? = null,
    val selectedFaceId: String? = null,
    val selectedGenders: Map<String, Gender> = mapOf(),
    val savedFilters: List<AppliedItem.Filter> = listOf(),
    val undoList: List<AppliedItem> = listOf(),
    val redoList: List<AppliedItem> = listOf(),
    val hairMaskExists: Boolean = false
) {

    // A gender chosen by the user wins over the one detected for the selected face.
    fun getSelectedGender(): Gender? {
        // The map is looked up first by the selected face id; if it has no entry, the detected
        // gender of the matching face is used, and the result is null when faceDetails is null or
        // no face matches.
        return selectedGenders[selectedFaceId]
            ?: faceDetails?.find { it.faceId == selectedFaceId }?.gender
    }

    companion object {
        /**
         * Serves as the DataStore default and as the value returned after corruption.
         */
        val DEFAULT = SoldeLia(sampledImage = File(""))
    }
}
