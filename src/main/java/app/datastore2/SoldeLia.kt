/*
 * Serializable snapshot of one photo's editing session: the sampled image and its size, detected
 * faces, filter categories, the user's category, filter, variant, face and gender picks, and lists
 * of saved, applied and reverted filters. Custom serializers let the File, Size and library types
 * persist, and changes are made through data-class copies.
 */
package app.datastore2

import android.util.Size
import app.config.FaceDetailSerializer
import app.config.FileSerializer
import app.config.SizeSerializer
import app.config.V3CategoryDataSerializer
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import com.elvalia.facelib.data.photoprocess.AppliedFilter
import kotlinx.serialization.Serializable
import java.io.File

@Serializable
data class SoldeLia constructor(
    @Serializable(with = FileSerializer::class)
    val sampledImage: File? = null,
    @Serializable(with = SizeSerializer::class)
    val sampledImageSize: Size? = null,
    val correlationId: String? = null,
    val correlationIdSaveTime: Long? = null,
    val imageId: String? = null,
    val faceDetails: List<@Serializable(with = FaceDetailSerializer::class) FaceDetail>? = null,
    val categories: List<@Serializable(with = V3CategoryDataSerializer::class) V3CategoryData>? = null,
    val selectedCategory: String? = null,
    val selectedFilterId: String? = null,
    val selectedVariantMap: Map<String, String> = emptyMap(),
    val selectedFaceId: String? = null,

    /**
     * K: faceId, V: gender
     */
    val selectedGenders: Map<String, Gender> = emptyMap(),

    val savedFilters: List<AppliedFilter> = emptyList(),

    val appliedFilters: List<AppliedFilter> = emptyList(),
    val revertedFilters: List<AppliedFilter> = emptyList(),
    val appliedFilter: AppliedFilter? = null
) {

    companion object {

        /**
         * Fallback state that sets only sampledImage and leaves every other field at its default.
         */
        val DEFAULT = SoldeLia(sampledImage = File(""))
    }

    /**
     * Finds the first category whose id equals selectedCategory and keeps its filters whose gender
     * list includes the selected face's gender; returns null when categories is null or no id
     * matches.
     */
    fun getFiltersForSelectedCategory() =
        categories?.firstOrNull {
            it.categoryId == selectedCategory
        }?.filters?.filter { filterPreview ->
            filterPreview.gender.contains(getSelectedGender())
        }

    /**
     * A gender the user picked in selectedGenders wins over detection: with an entry for "f1" and
     * selectedFaceId "f1", that entry is returned even if faceDetails reports another gender.
     */
    fun getSelectedGender(): Gender? =
        selectedGenders[selectedFaceId] ?: faceDetails?.firstOrNull {
            it.faceId == selectedFaceId
        }?.gender
}
