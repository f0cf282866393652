/*
 * Pairs a nullable id with one row's UI data, making it BaseAdapterData for the adapter and
 * Parcelable.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data

import android.os.Parcelable
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetGridSelectorData(
    @JvmField val id: String?,
    val bottomSheetGridItemUIData: BottomSheetGridItemUIData
) : BaseAdapterData,
    Parcelable
{
    override fun getId(): String? = id
}

