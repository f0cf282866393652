/*
 * Stops and releases the player of every HistoryVideoData in the current list, then sets it to
 * null so it cannot be used again.
 */
package app.history

import app.adapter.BaseListAdapter
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.adapter.BaseItemDelegate

class HistoryVideoListAdapter(
    delegates: List<BaseItemDelegate>,
    itemCallback: (Any) -> Unit
) : BaseListAdapter(delegates, itemCallback) {
    fun releasePlayers() {
        currentList.forEachIndexed { _, item ->
            if (item is HistoryVideoData) {
                // An exception skips the remaining steps for that item only; the loop moves on to
                // the next item.
                try {
                    item.player?.stop()
                    item.player?.release()
                    item.player = null
                } catch (e: Exception) {
                    // failures while releasing a player are ignored
                }
            }
        }
    }
}
