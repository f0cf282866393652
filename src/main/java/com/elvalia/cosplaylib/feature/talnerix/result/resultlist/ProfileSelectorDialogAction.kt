/*
 * Fills a profile selector bottom sheet in place with two rows, the current AI profile and a new
 * profile. It wires the selection to a ProfileSelectedHandler built from the stored request
 * values. The items, listener and preselected row are set on the dialog before the adapter is
 * handed the same list.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog

class ProfileSelectorDialogAction(
    private val fragment: ResultListFragment,
    private val title: String?,
    private val subtitle: String?,
    private val modelId: String?,
    private val style: String?,
    private val prompt: String?,
    private val filter: String?,
    private val result: CosplayResultEntity
) : (BottomSheetProfileSelectorDialog) -> Unit {
    override fun invoke(profileSelectorDialog: BottomSheetProfileSelectorDialog) {
        // Row "0" is preselected and uses title as its image URL and subtitle as its model id. Row
        // "1" uses a drawable and has no model id. The handler tells the rows apart by these ids.
        val items = listOf(
            BottomSheetProfileSelectorData(
                id = "0",
                imageUrl = title,
                modelId = subtitle,
                text = fragment.getString(R.string.cosplaylib_current_ai_profile),
                isSelected = true
            ),
            BottomSheetProfileSelectorData(
                id = "1",
                imageResourceId = R.drawable.ic_profile,
                modelId = null,
                text = fragment.getString(R.string.cosplaylib_new_profile),
                isSelected = false
            )
        )

        // The handler keeps the fragment reference and reads its view model and dialog only when a
        // row is picked.
        val resultListener = ProfileSelectedHandler(fragment, modelId, style, prompt, filter, subtitle, result)

        profileSelectorDialog.apply {
            this.items = items
            this.resultListener = resultListener
            this.selectedData = items.getOrNull(0)
            // getOrNull(0) always finds the current-profile row here, because the list has two
            // entries.
            adapter.value.setItems(this.items.orEmpty())
        }
    }
}
