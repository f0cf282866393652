/*
 * Gives before-and-after image items a loader with the same constructor and method shape as the
 * static one, but it only emits the item once, unchanged.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader

import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class BeforeAfterMediaItemContentLoader(
    val appContext: Context,
    val fileDownloader: FileDownloader
) {

    /**
     * The returned flow emits this one value and then completes.
     */
    fun loadItem(item: HorizontalState.HorizontalItem.BeforeAfterImageItem): Flow<HorizontalState.HorizontalItem.BeforeAfterImageItem> = flow {
        emit(item)
    }
}
