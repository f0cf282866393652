/*
 * Carries the result of comparing images: an optional winning order number and an optional list of
 * per-image items, each with its own order, vibe and description. A plain writeInt cannot express
 * null, so each nullable int and the list is preceded by a presence flag int. The Creators read
 * flag and value in the same order, relying on Kotlin evaluating the named arguments left to right
 * as written.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

data class ThisOrThatContextData(
    val winning_image_order: Int?,
    val images: List<ThisOrThatImageItem>?
) : Parcelable {
    data class ThisOrThatImageItem(
        val order: Int?,
        val overall_vibe: String?,
        val description: String?,
    ) : Parcelable {
        class Creator : Parcelable.Creator<ThisOrThatImageItem> {
            /**
             * order reads the flag first and reads the value int only when the flag is nonzero.
             * For example, order 2 is stored as 1, 2 and a null order as a single 0, followed by
             * the two strings.
             */
            override fun createFromParcel(parcel: Parcel): ThisOrThatImageItem {
                return ThisOrThatImageItem(
                    order = if (parcel.readInt() == 0) null else parcel.readInt(),
                    overall_vibe = parcel.readString(),
                    description = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ThisOrThatImageItem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ThisOrThatImageItem> = Creator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (order == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(order)
            }
            dest.writeString(overall_vibe)
            dest.writeString(description)
        }
    }

    class Creator : Parcelable.Creator<ThisOrThatContextData> {
        override fun createFromParcel(parcel: Parcel): ThisOrThatContextData {
            // winning_image_order and images use the same flag scheme as
            // ThisOrThatImageItem.order; a zero flag for images means no size int follows.
            return ThisOrThatContextData(
                winning_image_order = if (parcel.readInt() == 0) null else parcel.readInt(),
                images = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Each item is read in list order by ThisOrThatImageItem.CREATOR, which
                    // consumes its flag, optional order and two strings.
                    MutableList(parcel.readInt()) { ThisOrThatImageItem.CREATOR.createFromParcel(parcel) }
                },
            )
        }

        override fun newArray(size: Int): Array<ThisOrThatContextData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThisOrThatContextData> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * Example: a winning order of 1 with two images writes 1, 1, then 1, 2 and each item's fields;
     * a null images list writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (winning_image_order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(winning_image_order)
        }
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            for (item in images) {
                item.writeToParcel(dest, flags)
            }
        }
    }
}
