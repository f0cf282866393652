/*
 * Parcelable adapter row with the same two optional fields, id and category, kept as a type
 * distinct from SectionData.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import android.os.Parcelable
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionDataWithoutSpace(
    @JvmField val id: String?,
    val category: String?
): BaseAdapterData, Parcelable
{
    override fun getId(): String? = id
}
