/*
 * Display fields of one grid row: the row joins baseUrl and sample to make its image address and
 * shows name as its title.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data

import android.os.Parcelable
import com.elvalia.cosplaylib.common.data.Deeplink
import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetGridItemUIData(
    var deeplink: Deeplink?,
    var sample: String?,
    var name: String?,
    var baseUrl: String?
) : Parcelable
