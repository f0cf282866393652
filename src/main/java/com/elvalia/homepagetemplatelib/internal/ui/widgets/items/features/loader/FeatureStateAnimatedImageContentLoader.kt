/*
 * Gives each animated image feature item as a one-value flow, so callers can collect it the same
 * way as items from the other loaders.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader

import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads Animated Image Feature Items
 *
 * @param context         Application context
 * @param fileDownloader  An instance to download files
 */
internal class FeatureStateAnimatedImageContentLoader(
    val context: Context,
    val fileDownloader: FileDownloader
) {
    fun loadItem(item: FeatureItem.AnimatedImage): Flow<FeatureItem.AnimatedImage> {
        return flow {
            loadAnimatedImageItem(item, this@FeatureStateAnimatedImageContentLoader)
        }
    }
}
