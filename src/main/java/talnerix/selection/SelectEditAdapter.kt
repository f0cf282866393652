/*
 * Shows person items for an avatar edit step and stores image selections by process ID. When a
 * person's selection is complete and a pending image is set, the checked state moves to the next
 * unhandled person and both rows are refreshed.
 */
package talnerix.selection

import adapter.BaseDelegateAdapter
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonAdapter
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.MediaUriDataViewData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import java.util.ArrayList

class SelectEditAdapter(
    val callback: ((Any?) -> Unit)? = null
) : BaseDelegateAdapter(
    adapterDelegates = listOf(
        SelectEditPersonAdapter()
    ),
    callback = callback
) {

    fun updateSelectedImages(
        processID: String,
        selectedImagesTemp: ArrayList<MediaUriDataViewData>
    ): List<BaseAdapterData> {
        // Items are changed in place, so the returned currentList already holds the updates.
        currentList.forEachIndexed { index, adapterItem ->
            if (adapterItem !is SelectEditPersonData) return@forEachIndexed
            if (adapterItem.processId == processID) {
                adapterItem.selectedImages = selectedImagesTemp
                // Too few images, for example 2 selected when 3 are required, keeps the warning
                // on.
                if (adapterItem.selectedImages.size < adapterItem.requiredImageCount) {
                    adapterItem.showWarning = true
                    notifyItemChanged(index, adapterItem)
                } else if (adapterItem.pendingImage != null) {
                    adapterItem.showWarning = false
                    // Hand the selection over to the next person if it has not been handled yet
                    val nextDairyAdapterData =
                        currentList.getOrNull(index + 1)?.takeIf { nextItem -> nextItem is SelectEditPersonData && !nextItem.isHandled }
                    if (nextDairyAdapterData != null) {
                        adapterItem.isChecked = false
                        (nextDairyAdapterData as SelectEditPersonData).isHandled = true
                        nextDairyAdapterData.isChecked = true
                        // Refreshes this row and the next one in a single call.
                        notifyItemRangeChanged(index, 2)
                    } else {
                        notifyItemChanged(index, adapterItem)
                    }
                } else {
                    // Enough images but no pending image still shows the warning.
                    adapterItem.showWarning = true
                    notifyItemChanged(index, adapterItem)
                }
            }
        }
        return currentList
    }

    /** The face-checked photos of one person, by its request key: the form the edit step calls. */
    fun buildItems(mainId: String, items: ArrayList<MediaUriDataViewData>) = updateSelectedImages(mainId, items)

}
