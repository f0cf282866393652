/*
 * Bundles what a result screen needs into one Parcelable: the optional avatar result, the
 * face-swap selections, and a set of display and tracking strings. writeToParcel and
 * CREATOR.createFromParcel must list fields in the same order, because the parcel stores values by
 * position. ResultData and GalbeRioSelectionList write themselves inline and are read back through
 * their own CREATORs.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.GalbeRioSelectionList
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData

/**
 * Ekranda kullanılacak olan data
 *
 * @param resultArg Elimizdeki avatar pack ler
 * @param selections Elimizdeki seçimler
 * */
class ResultNavigationData(
    val resultArg: ResultData?,
    val packNum: String,
    val photoCnt: String?,
    val selections: GalbeRioSelectionList,
    val genderType: String,
    val tagText: String?,
    val customPaywallImage:String?,
    val pathType:String?,
    val title:String?,
    val collection_id:String?,
    val correlationId:String?,
    val result_group:String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // resultArg gets a 0/1 presence flag because it is nullable. selections has no flag
        // because it is non-null.
        if(resultArg == null) dest.writeInt(0) else {
            dest.writeInt(1)
            resultArg.writeToParcel(dest,flags)
        }
        dest.writeString(packNum)
        dest.writeString(photoCnt)
        selections.writeToParcel(dest,flags)
        dest.writeString(genderType)
        dest.writeString(tagText)
        dest.writeString(customPaywallImage)
        dest.writeString(pathType)
        dest.writeString(title)
        dest.writeString(collection_id)
        dest.writeString(correlationId)
        dest.writeString(result_group)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ResultNavigationData> {
        /**
         * packNum and genderType are non-null, so their reads use !!. They throw
         * NullPointerException if the parcel holds a null string in that position, for example
         * when this read order has drifted from the write order.
         */
        override fun createFromParcel(parcel: Parcel) = ResultNavigationData(
            if(parcel.readInt() == 0) null else ResultData.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString(),
            GalbeRioSelectionList.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ResultNavigationData?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
