/*
 * Defines the delete clicks on history items, one for general items and one for video items, each
 * carrying a nullable adapter item.
 */
package app.history

import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterData
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData

internal sealed class HistoryAction {
    data class HistoryItemDeleteClick(val historyAdapterData: HistoryAdapterData?) : HistoryAction()
    data class HistoryVideoItemDeleteClick(val historyVideoData: HistoryVideoData?) : HistoryAction()
}
