/*
 * Carries one image path through a Parcel by hand, writing a single string and reading it back;
 * the read asserts non-null, so a parcel without that string throws.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.os.Parcel
import android.os.Parcelable

data class ShareFragmentData(val imgPath: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgPath)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShareFragmentData> {
        override fun createFromParcel(parcel: Parcel) = ShareFragmentData(parcel.readString()!!)

        override fun newArray(size: Int): kotlin.Array<ShareFragmentData?> = arrayOfNulls(size)
    }
}
