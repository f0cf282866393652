/*
 * Navigation directions from history to the video share screen, carrying url under the key "url".
 * Equality and hash depend only on url, so two actions for the same url compare equal.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R

class VideoShareNavAction(val url: String?) : NavDirections {
	override val actionId: Int = R.id.action_history_to_aiavatarcosplaylib_video_share_nav

	override val arguments: Bundle
		get() {
			// A fresh Bundle on every read of arguments, so callers can't share or change it
			// between reads.
			val result = Bundle()

			return result.apply {
				// A null url is still stored under the key.
				putString("url", url)
			}
		}

	override fun toString(): String {
		return "ActionHistoryToAiavatarcosplaylibVideoShareNav(url=$url)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is VideoShareNavAction) return false
		if (url != other.url) return false

		return true
	}

	override fun hashCode(): Int {
		return url?.hashCode() ?: 0
	}
}
