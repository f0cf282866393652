/*
 * A list entry that carries only an id and parcels just that string, so it can share the adapter
 * list with the other BaseAdapterData rows.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

data class ResultInfoData(
    @JvmField val id: String?
) : BaseAdapterData,Parcelable{
    override fun getId(): String? = id

    /**
     * Reads the one string written by writeToParcel, so a null id survives the round trip as null.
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

    companion object CREATOR : Parcelable.Creator<ResultInfoData> {
        override fun createFromParcel(parcel: Parcel): ResultInfoData {
            return ResultInfoData(parcel)
        }

        override fun newArray(size: Int): Array<ResultInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
