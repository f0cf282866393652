/*
 * Fills a profile selector bottom sheet with two choices and wires up its selection callback. The
 * choices are the current AI profile, built from the shown image, and a new-profile entry. The
 * callback carries every result detail given to this class, so the dialog needs only the list
 * itself. Items are assigned before the adapter receives them, and the first entry is marked as
 * the dialog's selection to match its isSelected flag.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import res.CommonRes
import res.StringRes

class ProfileSelectorSetup(
    @JvmField val fragment: ResultDetailFragmentAll,
    @JvmField val imageUrl: String?,
    @JvmField val imageTitle: String?,
    @JvmField val resultId: String?,
    @JvmField val resultKey: String?,
    @JvmField val resultTag: String?,
    @JvmField val resultUrl: String?,
    @JvmField val result: CosplayResultEntity
) : (BottomSheetProfileSelectorDialog) -> Unit {
    override fun invoke(selectorDialog: BottomSheetProfileSelectorDialog) {
        // Only the current-profile entry has a modelId (imageTitle) and an image URL. The
        // new-profile entry has a null modelId and shows a drawable resource instead.
        val list = listOf(
            BottomSheetProfileSelectorData(
                id = "0",
                modelId = imageTitle,
                imageUrl = imageUrl,
                text = fragment.getString(StringRes.cosplaylib_current_ai_profile),
                isSelected = true
            ),
            BottomSheetProfileSelectorData(
                id = "1",
                modelId = null,
                text = fragment.getString(StringRes.cosplaylib_new_profile),
                imageResourceId = CommonRes.ic_profile,
                isSelected = false
            )
        )
        val resultListener = BottomSheetProfileSelectorCallback(
            fragment = fragment,
            resultId = resultId,
            imagePath = resultKey,
            avatarName = resultTag,
            gender = resultUrl,
            promptText = imageTitle,
            resultEntity = result
        )
        selectorDialog.run {
            items = list
            this.resultListener = resultListener
            // The list always has two entries, so this always selects the current-profile item.
            selectedData = list.getOrNull(0)
            adapter.value.submitList(items.orEmpty())
        }
    }
}
