/*
 * Lets a fragment request, made of a request key, an integer JSON resource id and an optional
 * remote key, be flattened into a Parcel and rebuilt from one, with value equality over all three
 * fields.
 */
package com.elvalia.homepagetemplatelib

import android.os.Parcel
import android.os.Parcelable

class HomePageTemplateFragmentRequest(
    val fragmentRequestKey: String,
    val jsonFileRes: Int,
    val remoteKey: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in the order fragmentRequestKey, jsonFileRes, remoteKey, and
     * RequestCreator reads them back in that same order, so the two methods must always change
     * together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fragmentRequestKey)
        dest.writeInt(jsonFileRes)
        dest.writeString(remoteKey)
    }

    override fun toString() =
        "HomePageTemplateFragmentRequest(fragmentRequestKey=$fragmentRequestKey, jsonFileRes=$jsonFileRes, remoteKey=$remoteKey)"

    /**
     * Mixes the three fields with the multiplier 31, with a null remoteKey counting as 0, so any
     * two requests that equals accepts also share a hash.
     */
    override fun hashCode() = (fragmentRequestKey.hashCode() * 31 + jsonFileRes.hashCode()) * 31 + (remoteKey?.hashCode() ?: 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomePageTemplateFragmentRequest) return false
        if (fragmentRequestKey != other.fragmentRequestKey) return false
        if (jsonFileRes != other.jsonFileRes) return false
        if (remoteKey != other.remoteKey) return false
        return true
    }

    companion object {
        @JvmField
        val CREATOR = RequestCreator()
    }

    class RequestCreator : Parcelable.Creator<HomePageTemplateFragmentRequest> {
        /**
         * A null fragmentRequestKey in the parcel fails the !! assertion and throws, while
         * remoteKey may legitimately come back null.
         */
        override fun createFromParcel(parcel: Parcel) = HomePageTemplateFragmentRequest(
            fragmentRequestKey = parcel.readString()!!,
            jsonFileRes = parcel.readInt(),
            remoteKey = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<HomePageTemplateFragmentRequest>(size)
    }
}
