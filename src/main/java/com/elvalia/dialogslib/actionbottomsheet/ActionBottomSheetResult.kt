/*
 * Reports which button the action bottom sheet's user pressed, as one of two singleton objects
 * that can be parceled. Each writes a single int 1 and its creator reads that int and returns the
 * same object. Unparceling therefore yields the identical instance, so callers can compare results
 * with === or a when over the type.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Parcel
import android.os.Parcelable

sealed class ActionBottomSheetResult : Parcelable {
    object PrimaryBtnClick : ActionBottomSheetResult() {
        class PrimaryBtnClickCreator : Parcelable.Creator<PrimaryBtnClick> {
            override fun createFromParcel(parcel: Parcel): PrimaryBtnClick {
                // Consumes the int that writeToParcel wrote, keeping the parcel position aligned
                // for whatever is read next.
                parcel.readInt()
                return PrimaryBtnClick
            }

            override fun newArray(size: Int): Array<PrimaryBtnClick?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each object needs its own static CREATOR because the parcel code looks it up on the
         * concrete class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PrimaryBtnClick> = PrimaryBtnClickCreator()
    }

    object SecondaryBtnClick : ActionBottomSheetResult() {
        class SecondaryBtnClickCreator : Parcelable.Creator<SecondaryBtnClick> {
            override fun createFromParcel(parcel: Parcel): SecondaryBtnClick {
                // Returns the singleton rather than a new instance, so identity survives a round
                // trip through a parcel.
                parcel.readInt()
                return SecondaryBtnClick
            }

            override fun newArray(size: Int): Array<SecondaryBtnClick?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SecondaryBtnClick> = SecondaryBtnClickCreator()
    }
}
