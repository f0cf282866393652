/*
 * Click events from the result list, each wrapping the tapped ItemData and able to pass through a
 * Parcel. Both subclasses write only the inner ItemData and no type marker, so the reader must
 * already know which subclass to rebuild and must use that subclass's CREATOR.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import android.os.Parcel
import android.os.Parcelable

sealed class ResultClickEvent : Parcelable {
    /**
     * Its parcel form is exactly the wrapped ItemData's, so its bytes match those of a Share
     * holding the same item.
     */
    data class OpenDetail(val itemData: ItemData) : ResultClickEvent(){

        constructor(parcel: Parcel) : this(
            ItemData.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            itemData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * Reads through ItemData.createFromParcel, so the field order follows
         * ItemData.writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<OpenDetail> {
            override fun createFromParcel(parcel: Parcel) = OpenDetail(parcel)
            override fun newArray(size: Int) = arrayOfNulls<OpenDetail>(size)
        }
    }

    // Event for sharing the item
    data class Share(val itemData: ItemData) : ResultClickEvent(){
        constructor(parcel: Parcel) : this(
            itemData = ItemData.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            itemData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Share> {
            override fun createFromParcel(parcel: Parcel) = Share(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Share>(size)
        }
    }
}
