/*
 * Carries the state the edit-person paywall needs to keep across a parcel round trip: nested lists
 * of selected pictures, a face-swap collection, a route and a consumable flag. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order: images, collection,
 * route, then consumable. The two nullable parcelable fields each get an int presence flag, so a
 * reader always knows whether a payload follows.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection

data class EditPersonPaywallKeepStateData(
    val images: List<List<SelectedPicture>>?,
    val collection: GalbeRioCollection?,
    val route: String?,
    val consumable: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag, outer size, then each inner list as its size followed by its pictures
        if (images == null) {
            // A 0 flag with no size after it is how a null list is encoded; an empty outer list
            // instead writes 1 then a size of 0.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            for (pictures in images) {
                // For images = [[a, b], [c]] the ints and payloads run 1, 2, 2, a, b, 1, c, and
                // the reader rebuilds the same shape from these counts.
                dest.writeInt(pictures.size)
                for (picture in pictures) {
                    picture.writeToParcel(dest, flags)
                }
            }
        }
        if (collection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            collection.writeToParcel(dest, flags)
        }
        // writeString accepts null, so no presence flag is needed for route.
        dest.writeString(route)
        dest.writeInt(if (consumable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EditPersonPaywallKeepStateData> {
        override fun createFromParcel(parcel: Parcel): EditPersonPaywallKeepStateData {
            // Reads the presence flag first; any value other than 0 means a size and the inner
            // lists follow.
            val images = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val outer = ArrayList<List<SelectedPicture>>(size)
                repeat(size) {
                    val innerSize = parcel.readInt()
                    val inner = ArrayList<SelectedPicture>(innerSize)
                    repeat(innerSize) {
                        inner.add(SelectedPicture.CREATOR.createFromParcel(parcel))
                    }
                    outer.add(inner)
                }
                outer
            }
            val collection =
                if (parcel.readInt() != 0) GalbeRioCollection.CREATOR.createFromParcel(parcel) else null
            // Arguments are evaluated left to right, so route is read before the consumable int,
            // matching the write order.
            return EditPersonPaywallKeepStateData(
                images,
                collection,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EditPersonPaywallKeepStateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditPersonPaywallKeepStateData> = Creator()
    }
}
