/*
 * One person row of the face-swap edit step: its id and icons, the gender label, the request key
 * its gallery picks come back under, how many photos it needs, whether it is the row being filled,
 * the skin tone picked for it and its photos. The rows and the step's helpers name some fields
 * under other words (processId, resultKey, selectedImages ...); those read the same field.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter

import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.MediaUriDataViewData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectEditPersonData(
    private val id: String,
    val validIconRes: Int,
    val errorIconRes: Int,
    val iconRes: Int?,
    val title: String,
    val gender: String,
    val requestKey: String,
    val index: Int,
    val requiredCount: Int,
    var isHandled: Boolean,
    var isChecked: Boolean,
    var skinColor: String?,
    var hasError: Boolean?,
    var selectedImages: ArrayList<MediaUriDataViewData>,
) : BaseAdapterData {
    override fun getId(): String = id

    /** The row's warning is its error mark. */
    var showWarning: Boolean
        get() = hasError == true
        set(value) {
            hasError = value
        }

    @IgnoredOnParcel
    var isEnabled: Boolean? = null

    val isExpanded: Boolean get() = isChecked
    val processId: String get() = requestKey
    val resultKey: String get() = requestKey
    val selectedMedia: List<MediaUriDataViewData> get() = selectedImages
    val mediaList: List<MediaUriDataViewData> get() = selectedImages
    val selectedPictures: List<MediaUriDataViewData> get() = selectedImages
    val selectedUri get() = selectedImages.firstOrNull()?.mediaUriData?.uri
    val requiredPhotoCount: Int get() = requiredCount
    val requiredImageCount: Int get() = requiredCount

    /** The names the row's expand click checks: its photos against the count, its skin tone, its error mark. */
    val selectedItems: List<MediaUriDataViewData> get() = selectedImages
    val minSelectionCount: Int get() = requiredCount
    val selectedOption: String? get() = skinColor
    var isValidationErrorShown: Boolean
        get() = showWarning
        set(value) {
            showWarning = value
        }

    /** The person's skin tone, which the row still waits for once its photos are in. */
    val pendingImage: String? get() = skinColor
}
