/*
 * Navigation action from gender selection to step two, carrying the same five arguments as the
 * skin action plus an optional skinType. The arguments getter writes every field, nulls included,
 * to a new Bundle on each call.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import xe.Id

data class ActionSelectgenderToStepTwo(
    val path: String,
    val collection: String?,
    val usageState: String?,
    val flowId: String?,
    val genderType: String?,
    val skinType: String? = null
) : NavDirections {
    override val actionId: Int = Id.action_selectgender_to_step_two

    override val arguments: Bundle
        @SuppressLint("SyntheticAccessor")
        get() {
            val result = Bundle()
            result.putString("path", this.path)
            result.putString("collection", this.collection)
            result.putString("usage_state", this.usageState)
            result.putString("flow_id", this.flowId)
            result.putString("genderType", this.genderType)
            // With the default value, this writes null under skinType.
            result.putString("skinType", this.skinType)
            return result
        }
}
