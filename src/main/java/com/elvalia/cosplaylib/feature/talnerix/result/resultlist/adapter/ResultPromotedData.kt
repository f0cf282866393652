/*
 * Parcelable adapter row that groups an optional id, the last section, the list of last item rows
 * and an optional face-swap promotion into one value.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioPromotion
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResultPromotedData(
    @JvmField val id: String?,
    val lastSection: SectionDataWithoutSpace?,
    val lastItemData: ArrayList<ItemData>,
    val galbeRioPromotion: GalbeRioPromotion?
) : BaseAdapterData, Parcelable
{
    override fun getId(): String? = id
}

