/*
 * Turns a bitmap save result into a success flag.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.cosplaylib.share.Status
import com.elvalia.cosplaylib.share.saver.BitmapSaveResult
import share.save.SaveResult

class PostGalbeRioSavedPath1 {
    /**
     * Returns true only when the status equals Status.SUCCESS; any other status yields false.
     */
    operator fun invoke(result: SaveResult<BitmapSaveResult>): Boolean =
        result.status == Status.SUCCESS
}
