package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorAdapter
import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorData
import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorDialog

class ShowSelectorSheetAction(
	val fragment: HistoryFragment,
	val item: Any,
	val itemId: String,
	val canDelete: Boolean
) :
	(BottomSheetSelectorDialog) -> Unit {
	override fun invoke(it: BottomSheetSelectorDialog) {
		val selectionData = if (canDelete) {
			// With delete rights the sheet lists details (id "0") and delete (id "1").
			// SelectorSheetResultHandler matches on these ids, not on the text.
			listOf(
				BottomSheetSelectorData(
					id = "0",
					resourceId = R.drawable.ic_info_details,
					resourceColorId = R.color.cosplaylib_textColorPrimary,
					text = fragment.getString(R.string.cosplaylib_show_details),
					data = item,
				),
				BottomSheetSelectorData(
					id = "1",
					resourceId = R.drawable.ic_discard_icon,
					resourceColorId = R.color.cosplaylib_textColorError,
					text = if (canDelete) fragment.getString(R.string.cosplaylib_delete_item) else fragment.getString(
						R.string.cosplaylib_discard_creation
					),
					data = item,
				)
			)
		} else {
			// Without delete rights only the discard option is offered, so here the label always
			// resolves to the discard-creation text.
			listOf(
				BottomSheetSelectorData(
					id = "1",
					resourceId = R.drawable.ic_discard_icon,
					resourceColorId = R.color.cosplaylib_textColorError,
					text = if (canDelete) fragment.getString(R.string.cosplaylib_delete_item) else fragment.getString(
						R.string.cosplaylib_discard_creation
					),
					data = item,
				)
			)
		}

		// The handler gets the same item, id and flag, so its dialog wording matches this sheet.
		val onClick = SelectorSheetResultHandler(
			fragment,
			item,
			itemId,
			canDelete
		)
		// Items are set on the dialog before the adapter is refreshed from it.items, so the
		// adapter shows this list.
		it.items = selectionData
		it.resultListener = onClick
		(it.adapter.value as BottomSheetSelectorAdapter).setItems(it.items.orEmpty())
	}
}
