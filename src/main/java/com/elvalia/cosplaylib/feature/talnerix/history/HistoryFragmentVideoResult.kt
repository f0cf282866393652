/*
 * Opens the video share screen for a successful video result, using the URL of the first content
 * item in the result data.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData

// Called on the main thread.
internal fun HistoryFragment.showVideoResult(entity: CosplayVideoResultEntity, resultData: ResultData?) {
    if (entity.isSuccessful()) {
        // Video players in the adapter are released before leaving this screen.
        videoAdapter?.releasePlayers()
        val item = resultData?.content?.getOrNull(0)
        val videoResult = item as? ContentItem.CosplayVideo
        // The path is null when resultData is null, has no content, or holds another item type;
        // navigation still happens with a null path.
        val resultPath = videoResult?.videoUrl
        val action = VideoShareNavAction(resultPath)
        navigate(action)
    }
}
