/*
 * Reduces the image and video result lists to two flags that say whether any image and any video
 * is uploaded, and empty lists give false.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity

/**
 * For example, one uploaded image and no videos gives Pair(true, false).
 */
internal fun combineVisibility(
    list: List<CosplayResultEntity>,
    videoList: List<CosplayVideoResultEntity>,
): Pair<Boolean, Boolean> =
    Pair(
        list.any { it.isUploaded() },
        videoList.any { it.isUploaded() },
    )
