/*
 * Describes navigation from skin selection to the next step, carrying the five incoming arguments
 * plus the chosen skin type.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.os.Bundle

import androidx.navigation.NavDirections

import res.Id

data class ActionSelectskinToStepTwo(
    val path: String,
    val collection: String?,
    val usageState: String?,
    val flowId: String?,
    val genderType: String?,
    val skinType: String?
) : NavDirections {

    override val actionId: Int
        get() = Id.action_selectskin_to_step_two


    /**
     * A new Bundle is built on each read, and null fields are still written as keys, so a reader
     * that only checks key presence finds all six.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("path", this@ActionSelectskinToStepTwo.path)
            putString("collection", this@ActionSelectskinToStepTwo.collection)
            putString("usage_state", this@ActionSelectskinToStepTwo.usageState)
            putString("flow_id", this@ActionSelectskinToStepTwo.flowId)
            putString("genderType", this@ActionSelectskinToStepTwo.genderType)
            putString("skinType", this@ActionSelectskinToStepTwo.skinType)
        }
}
