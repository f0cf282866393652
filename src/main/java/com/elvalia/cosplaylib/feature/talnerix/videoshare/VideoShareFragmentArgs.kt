/*
 * The video share screen's argument: the video's url, as the history's VideoShareNavAction puts it.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.os.Bundle

data class VideoShareFragmentArgs(val url: String?) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoShareFragmentArgs = VideoShareFragmentArgs(bundle.getString("url"))
    }
}
