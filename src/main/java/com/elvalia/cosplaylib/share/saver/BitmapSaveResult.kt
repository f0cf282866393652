/*
 * A saved bitmap and the path of the file it was written to.
 */
package com.elvalia.cosplaylib.share.saver

import android.graphics.Bitmap

data class BitmapSaveResult(val bitmap: Bitmap?, val path: String?)
