/*
 * One example photo of the selfie step: its picture and whether it is a good (true), a bad (false)
 * or an unmarked (null) example.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.adapter

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class StepImageData(
    private val id: String,
    val imageResId: Int?,
    val isGood: Boolean?,
) : BaseAdapterData {
    override fun getId(): String = id
}
