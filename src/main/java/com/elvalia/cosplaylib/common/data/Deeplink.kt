/*
 * Carries the nullable fields of a deep link across Android Parcel boundaries, writing and reading
 * them as six strings in one fixed order.
 */
package com.elvalia.cosplaylib.common.data

import android.os.Parcel
import android.os.Parcelable

data class Deeplink(
    val path: String?,
    val op: String?,
    val id: String?,
    val collection: String?,
    val usage_state: String?,
    val flow_id: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Deeplink> {
        override fun createFromParcel(parcel: Parcel): Deeplink {
            // Arguments are read by position, so this order must match writeToParcel exactly:
            // path, op, id, collection, usage_state, flow_id. Changing the order on only one side
            // would put values into the wrong fields.
            return Deeplink(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Deeplink?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(op)
        dest.writeString(id)
        dest.writeString(collection)
        dest.writeString(usage_state)
        dest.writeString(flow_id)
    }

}
