/*
 * Lists three request states that can travel in a Parcel by writing the constant's name and
 * reading it back through valueOf.
 */
package com.elvalia.cosplaylib.core.base.network

import android.os.Parcel
import android.os.Parcelable

enum class Status : Parcelable {
    SUCCESS,
    LOADING,
    ERROR;

    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            // Throws if the parcel holds a null or unknown name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
