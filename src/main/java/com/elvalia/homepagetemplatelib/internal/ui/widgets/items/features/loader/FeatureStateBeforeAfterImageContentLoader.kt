/*
 * Gives each before-after image feature item as a one-value flow, so it matches the flow shape
 * that the other feature loaders return.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader

import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads Before After Image Feature Items
 *
 * @param context         Application context
 * @param fileDownloader  An instance to download files
 */
internal class FeatureStateBeforeAfterImageContentLoader(
    val context: Context,
    val fileDownloader: FileDownloader
) {
    fun loadItem(item: FeatureItem.BeforeAfterImage): Flow<FeatureItem.BeforeAfterImage> {
        return flow {
            loadBeforeAfterImageItem(item, this@FeatureStateBeforeAfterImageContentLoader)
        }
    }
}
