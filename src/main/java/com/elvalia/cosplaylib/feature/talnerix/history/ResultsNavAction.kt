/*
 * Navigation directions from history to the results screen, carrying a ResultNavigationData under
 * the key "resultNavArg". The bundle is rebuilt on every read of arguments. Equality and hash
 * depend only on the argument, with null hashing to 0.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation.ResultNavigationData
import java.io.Serializable

class ResultsNavAction(val resultNavArg: ResultNavigationData?) : NavDirections {
	override val actionId: Int = R.id.action_history_to_results

	override val arguments: Bundle
		get() {
			val result = Bundle()

			return result.apply {
				// The check is on the declared class, not the value, so a null argument is still
				// stored as a null Parcelable. Parcelable is chosen if the type is both.
				if (Parcelable::class.java.isAssignableFrom(ResultNavigationData::class.java)) {
					putParcelable("resultNavArg", resultNavArg as Parcelable?)
				} else if (Serializable::class.java.isAssignableFrom(ResultNavigationData::class.java)) {
					putSerializable("resultNavArg", resultNavArg as Serializable?)
				} else {
					// Reached only when ResultNavigationData implements neither interface, and
					// then on every read of arguments.
					throw UnsupportedOperationException(
						"${ResultNavigationData::class.java.name} must implement Parcelable or Serializable " +
								"or must be an Enum."
					)
				}
			}
		}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ResultsNavAction) return false
		if (resultNavArg != other.resultNavArg) return false

		return true
	}

	override fun hashCode(): Int {
		return resultNavArg?.hashCode() ?: 0
	}

	override fun toString(): String {
		return "ActionHistoryToResults(resultNavArg=$resultNavArg)"
	}
}
