/*
 * Defines the parcelable results the settings screen returns; Deeplink stores its optional
 * DeepLinkResult as one nested parcelable.
 */
package com.elvalia.homepagetemplatelib.settings

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult

sealed class SettingsFragmentResult : Parcelable {
    internal data class Deeplink(
        val deepLinkResult: DeepLinkResult?
    ) : SettingsFragmentResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(deepLinkResult, flags)
        }

        /**
         * Android finds this object through the CREATOR name. Reading uses Deeplink's class
         * loader, and a null deepLinkResult written by writeParcelable reads back as null.
         */
        companion object CREATOR : Parcelable.Creator<Deeplink> {
            override fun createFromParcel(parcel: Parcel) = Deeplink(
                deepLinkResult = parcel.readParcelable(Deeplink::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<Deeplink?>(size)
        }
    }
}
