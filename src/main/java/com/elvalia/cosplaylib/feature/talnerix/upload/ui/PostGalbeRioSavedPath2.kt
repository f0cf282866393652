/*
 * Maps a bitmap save result to whether saving succeeded.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.cosplaylib.share.Status
import com.elvalia.cosplaylib.share.saver.BitmapSaveResult
import share.save.SaveResult

class PostGalbeRioSavedPath2 {
    /**
     * Only Status.SUCCESS gives true; every other status gives false.
     */
    operator fun invoke(result: SaveResult<BitmapSaveResult>): Boolean =
        result.status == Status.SUCCESS
}
