/*
 * Models one result image in the list adapter, with its position, id, category, dimensions, url
 * and a background flag, and lets it pass through a Parcel. The Parcel constructor and
 * writeToParcel must keep the same field order, which differs from the order of the primary
 * constructor.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

data class ItemData(
    val index: Int,
    @JvmField val id: String?,
    val category: String?,
    val dimens: String?,
    val url: String?,
    val isBackGroundExist : Boolean
) : BaseAdapterData, Parcelable {
    override fun getId(): String? = id

    /**
     * Reads in write order: four strings, then index, then the flag stored as an int, where any
     * non-zero value reads as true.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        category = parcel.readString(),
        dimens = parcel.readString(),
        url = parcel.readString(),
        index = parcel.readInt(),
        isBackGroundExist = parcel.readInt() != 0 // Boolean true = 1, false = 0
    )

    /**
     * Starts from the id hash and folds in each later field with a multiplier of 31, with null
     * fields adding 0. For example, all strings null, index 2 and the flag false give 31*2 plus
     * false.hashCode(), which is 1237, for a total of 1299.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (dimens?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + index
        result = 31 * result + isBackGroundExist.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemData(id=$id, category=$category, dimens=$dimens, url=$url, index=$index, isBackGroundExist=$isBackGroundExist)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(category)
        parcel.writeString(dimens)
        parcel.writeString(url)
        parcel.writeInt(index)
        parcel.writeInt(if (isBackGroundExist) 1 else 0) // Boolean to int
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it; createFromParcel delegates to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<ItemData> {
        override fun createFromParcel(parcel: Parcel): ItemData {
            return ItemData(parcel)
        }

        override fun newArray(size: Int): Array<ItemData?> {
            return arrayOfNulls(size)
        }
    }
}
