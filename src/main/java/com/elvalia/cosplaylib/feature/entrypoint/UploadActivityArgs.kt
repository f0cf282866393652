/*
 * The job an UploadActivity intent carries, read back from its extras; null when the intent
 * carries none.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import android.content.Intent
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg

data class UploadActivityArgs(val uploadBaseArg: UploadBaseArg) {
    companion object {
        @JvmStatic
        fun fromIntent(intent: Intent): UploadActivityArgs? =
            intent.getParcelableExtra("UploadActivityUploadBaseArg", UploadBaseArg::class.java)
                ?.let { UploadActivityArgs(it) }
    }
}
