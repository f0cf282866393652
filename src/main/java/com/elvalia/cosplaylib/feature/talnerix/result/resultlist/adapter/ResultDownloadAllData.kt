/*
 * A list entry that carries only an id, which is also its whole parcel form, so it can sit in the
 * same adapter list as ItemData rows and survive being parcelled.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

data class ResultDownloadAllData(
    @JvmField val id: String?
) : BaseAdapterData, Parcelable{
    override fun getId(): String? = id

    /**
     * Reads back the single string that writeToParcel wrote; Parcel string methods accept null, so
     * a null id comes back as null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultDownloadAllData> {
        override fun createFromParcel(parcel: Parcel): ResultDownloadAllData {
            return ResultDownloadAllData(parcel)
        }

        override fun newArray(size: Int): Array<ResultDownloadAllData?> {
            return arrayOfNulls(size)
        }
    }
}