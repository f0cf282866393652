/*
 * When invoked with a string, puts it into the titleText of the holder's
 * AiAvatarHistoryItemBinding.
 */
package app.history

import app.databinding2.AiAvatarHistoryItemBinding

class TitleTextSetter(
    val binding: HistoryVideoItemDelegate.HistoryVideoViewHolder
) : (String) -> Unit {
    override fun invoke(text: String) {
        (binding.binding as AiAvatarHistoryItemBinding).titleText.text = text
    }
}
