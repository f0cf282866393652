/*
 * Holds one screenshot's drawable resource id, parcelable through Parcelize.
 */
package com.elvalia.dialogslib.lanvitec.ui.main

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SSData(
    val drawableId: Int
) : Parcelable
