package com.elvalia.cosplaylib.uimodule.bottomsheetshare.data

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Model for a share option shown in the bottom sheet
 *
 * @property text resource id of text
 * @property icon resource id of icon
 */
sealed class BottomSheetShareType(
    @StringRes open val text: Int,
    @DrawableRes open val icon: Int
) : Parcelable {
    /**
     * Model for the general share option
     *
     * @property text resource id of text
     * @property icon resource id of icon
     */
    @Parcelize
    data class General(
        @StringRes override val text: Int,
        @DrawableRes override val icon: Int
    ) : BottomSheetShareType(text, icon)

    /**
     * Model for the WhatsApp share option
     *
     * @property text resource id of text
     * @property icon resource id of icon
     */
    @Parcelize
    data class WhatsApp(
        @StringRes override val text: Int,
        @DrawableRes override val icon: Int
    ) : BottomSheetShareType(text, icon)
}
