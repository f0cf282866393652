/*
 * A paywall review made of a title and a message, both string resource IDs. It is Parcelable,
 * sending the two IDs as ints.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class UserReview(
    @StringRes val title: Int,
    @StringRes val message: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(title)
        dest.writeInt(message)
    }

    companion object CREATOR : Parcelable.Creator<UserReview> {
        override fun createFromParcel(parcel: Parcel): UserReview {
            // The reads must stay in write order, title then message. If they were swapped, the
            // two resources would swap with no error.
            return UserReview(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<UserReview?> {
            return arrayOfNulls(size)
        }
    }

}
