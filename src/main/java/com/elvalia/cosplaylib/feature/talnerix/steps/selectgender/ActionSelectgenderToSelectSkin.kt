/*
 * Navigation action from gender selection to the skin step. Its arguments getter builds a fresh
 * Bundle on each call, using the same keys SelectGenderTypeFragmentArgs reads, plus genderType.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import xe.Id

data class ActionSelectgenderToSelectSkin(
    val path: String,
    val collection: String?,
    val usageState: String?,
    val flowId: String?,
    val genderType: String?,
) : NavDirections {
    override val actionId: Int = Id.action_selectgender_to_select_skin

    override val arguments: Bundle
        @SuppressLint("SyntheticAccessor")
        get() {
            val result = Bundle()
            result.putString("path", this.path)
            result.putString("collection", this.collection)
            result.putString("usage_state", this.usageState)
            result.putString("flow_id", this.flowId)
            // genderType is not read back by SelectGenderTypeFragmentArgs; a null gender is stored
            // as null under this key.
            result.putString("genderType", this.genderType)
            return result
        }
}
