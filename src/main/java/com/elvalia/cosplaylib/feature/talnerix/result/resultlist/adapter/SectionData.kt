/*
 * Parcelable adapter row holding an optional id and an optional category string, with equality and
 * copy generated as a data class.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import android.os.Parcelable
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionData(
    @JvmField val id: String?,
    val category: String?
) : BaseAdapterData, Parcelable
{
    override fun getId(): String? = id
}
