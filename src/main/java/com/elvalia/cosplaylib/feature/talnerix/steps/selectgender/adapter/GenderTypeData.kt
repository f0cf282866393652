/*
 * Rows of the gender step: the header and one selectable row per gender.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class GenderTypeData(
    val genderType: String,
    val title: String,
    var isSelected: Boolean,
) : BaseAdapterData {
    override fun getId(): String = genderType
}

@Parcelize
data class GenderTypeHeaderData(
    private val id: String,
    val title: String,
) : BaseAdapterData {
    override fun getId(): String = id
}
