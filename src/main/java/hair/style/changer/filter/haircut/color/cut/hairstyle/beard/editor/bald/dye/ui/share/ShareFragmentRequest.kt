/*
 * Sends a request key and image path through a Parcel as two strings. The reader takes them in the
 * same order they were written, and both reads assert non-null.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.os.Parcel
import android.os.Parcelable

data class ShareFragmentRequest(val requestKey: String, val imgPath: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestKey)
        parcel.writeString(imgPath)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShareFragmentRequest> {
        /**
         * Arguments are read in write order: requestKey, then imgPath. Swapping either side would
         * silently swap the fields.
         */
        override fun createFromParcel(parcel: Parcel) = ShareFragmentRequest(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): kotlin.Array<ShareFragmentRequest?> = arrayOfNulls(size)
    }
}
