package com.elvalia.cosplaylib.uimodule.bottomsheetshare.data

import android.os.Parcelable
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * Model for view adapter
 */
@Parcelize
data class BottomSheetShareItemData(
    @JvmField val id: String?,
    val bottomSheetShareType: BottomSheetShareType
) : BaseAdapterData, Parcelable
{
    override fun getId(): String? = id
}

