/*
 * Acts on the option picked in a history item's bottom sheet. Id "0" opens the item's result
 * screen, and id "1" shows a confirmation dialog whose positive action receives the item id. Any
 * other selection, or a non-BottomSheetSelectorData value, is ignored.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterData
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData
import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorData
import app.ui.CustomAlertDialog
import app.ui.CustomAlertDialogData

class SelectorSheetResultHandler(
	val fragment: HistoryFragment,
	val item: Any,
	val itemId: String,
	val canDelete: Boolean
) : (Any) -> Unit {
	override fun invoke(selectedItem: Any) {
		when {
			selectedItem is BottomSheetSelectorData && selectedItem.id == "0" -> {
				// Photo and video items go to different result screens. Any other item type does
				// nothing.
				if (item is HistoryAdapterData) fragment.navigateToResult(item)
				else if (item is HistoryVideoData) fragment.navigateToVideoResult(item)
			}

			selectedItem is BottomSheetSelectorData && selectedItem.id == "1" -> {
				val customAlertDialog = CustomAlertDialog(fragment.requireContext())

				// The wording follows canDelete: delete texts for removable items, discard texts
				// otherwise. The final argument is passed as null.
				val alertDialogData = CustomAlertDialogData(
					title = fragment.getString(R.string.cosplaylib_are_you_sure_to_delete),
					subTitle = if (canDelete) fragment.getString(R.string.cosplaylib_can_not_be_deleted_second)
					else fragment.getString(R.string.cosplaylib_can_not_be_restored),
					positiveButton = if (canDelete) fragment.getString(R.string.cosplaylib_delete_item)
					else fragment.getString(R.string.cosplaylib_discard_creation),
					negativeButton = fragment.getString(R.string.cosplaylib_cancel_cration),
					null,
				)
				// Nothing about the item changes here. Its id goes to the positive-button action
				// together with the dialog, and the negative action gets the dialog and kind 0.
				val onPositiveClickAction = PositiveClickAction(fragment, itemId, customAlertDialog)

				customAlertDialog.show(alertDialogData, onPositiveClickAction, NegativeClickAction(customAlertDialog, 0))
			}
		}
	}
}
