/*
 * A parsed deep link: the type named by its first path segment and its query parameters. It
 * travels inside UndefinedDeepLinkData, which writes it straight into the parcel.
 */
package com.elvalia.deeplinklib.model

import android.os.Parcel
import android.os.Parcelable

data class DeepLinkObject(
    val deepLinkType: DeepLinkType,
    val parameters: Map<String, String>,
) : Parcelable {

    /** The handlers read the type under both names. */
    val type: DeepLinkType get() = deepLinkType

    fun getParameter(name: String): String? = parameters[name]

    fun getParam(name: String): String? = getParameter(name)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deepLinkType.name)
        dest.writeInt(parameters.size)
        parameters.forEach { (name, value) ->
            dest.writeString(name)
            dest.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkObject> {
        override fun createFromParcel(parcel: Parcel): DeepLinkObject {
            val type = DeepLinkType.valueOf(parcel.readString()!!)
            val parameters = LinkedHashMap<String, String>()
            repeat(parcel.readInt()) { parameters[parcel.readString()!!] = parcel.readString()!! }
            return DeepLinkObject(type, parameters)
        }

        override fun newArray(size: Int): Array<DeepLinkObject?> = arrayOfNulls(size)
    }
}
