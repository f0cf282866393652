/*
 * Bundles the screenshot list and the starting index for the preview dialog, parcelable through
 * Parcelize.
 */
package com.elvalia.dialogslib.lanvitec.ui.preview

import android.os.Parcelable
import com.elvalia.dialogslib.lanvitec.ui.main.SSData
import kotlinx.parcelize.Parcelize

@Parcelize
data class SSPreviewData(
    val ssDataList: List<SSData>,
    val initialSelectedItemIndex: Int
) : Parcelable {

    /**
     * No-argument form gives an empty mutable list and index 0.
     */
    constructor() : this(mutableListOf(), 0)

}
