/*
 * One collection of the remote config, as the avatar flow carries it from the steps to the upload
 * screen: its id, title, paywall image, tag, how many images it makes, how many minutes that takes,
 * its result group and the people it expects. Written to a Parcel in declaration order.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection

import android.os.Parcel
import android.os.Parcelable

data class GalbeRioCollection(
    val id: String?,
    val title: String?,
    var paywall_asset: String?,
    val tag_text: String?,
    val output_image_count: Int?,
    val process_time: Int?,
    val result_group: String?,
    val people: ArrayList<String>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(paywall_asset)
        parcel.writeString(tag_text)
        parcel.writeValue(output_image_count)
        parcel.writeValue(process_time)
        parcel.writeString(result_group)
        parcel.writeStringList(people)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GalbeRioCollection> {
        override fun createFromParcel(parcel: Parcel): GalbeRioCollection = GalbeRioCollection(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<GalbeRioCollection?> = arrayOfNulls(size)
    }
}
