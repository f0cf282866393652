/*
 * Models the three ways the default bottom sheet can end: the primary button, the secondary
 * button, or a cancel from outside. Each case carries the caller's request key. Each case is
 * Parcelable, so it can travel inside a fragment result Bundle. Every subclass writes only its key
 * string and reads it back in the same order.
 */
package com.elvalia.haircolorlib.ui.base

import android.os.Parcel
import android.os.Parcelable

internal sealed class DefaultAction : Parcelable {

    /**
     * The request key is copied from the fragment's arguments and defaults to an empty string when
     * none was given.
     */
    abstract val key: String

    data class Primary(
        override val key: String,
    ) : DefaultAction() {
        companion object CREATOR : Parcelable.Creator<Primary> {
            /**
             * The non-null assertion relies on writeToParcel always writing a string, which holds
             * because key is non-null.
             */
            override fun createFromParcel(parcel: Parcel) = Primary(parcel.readString()!!)

            override fun newArray(size: Int): Array<Primary?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
        }
    }

    data class Secondary(
        override val key: String,
    ) : DefaultAction() {
        companion object CREATOR : Parcelable.Creator<Secondary> {
            override fun createFromParcel(parcel: Parcel) = Secondary(parcel.readString()!!)

            override fun newArray(size: Int): Array<Secondary?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
        }
    }

    data class OutSide(
        override val key: String,
    ) : DefaultAction() {
        companion object CREATOR : Parcelable.Creator<OutSide> {
            override fun createFromParcel(parcel: Parcel) = OutSide(parcel.readString()!!)

            override fun newArray(size: Int): Array<OutSide?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
        }
    }
}
