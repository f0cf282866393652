/*
 * Rows of the skin step: the header and one selectable tile per skin tone.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class SkinTypeData(
    val skinName: String,
    val image: Int,
    var skinIsSelected: Boolean,
) : BaseAdapterData {
    override fun getId(): String = skinName
}

@Parcelize
data class SkinTypeHeaderData(
    private val id: String,
    val title: String,
) : BaseAdapterData {
    override fun getId(): String = id
}
