/*
 * Arguments for a paywall screen, sent as Parcelable: one variant has a single image, the other
 * has a before and an after image. Each variant writes its fields in a fixed order and reads them
 * back in that same order. Because the companion objects are named CREATOR, Android can rebuild
 * them from a Parcel.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

sealed class PaywallData(
    open val source: PaywallSource,
    open val filter: String?
) : Parcelable {
    data class SingleImagePaywallData(
        override val source: PaywallSource,
        override val filter: String?,
        @DrawableRes val image: Int,
    ) : PaywallData(source, filter) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum goes in by name, so createFromParcel can restore it with valueOf. Adding a
            // field means changing the write order and the read order together.
            dest.writeString(source.name)
            dest.writeString(filter)
            dest.writeInt(image)
        }

        companion object CREATOR :
            Parcelable.Creator<SingleImagePaywallData> {
            override fun createFromParcel(parcel: Parcel): SingleImagePaywallData {
                // The reads follow the write order: source, filter, image. valueOf throws on an
                // unknown name, and !! throws when the source string is null.
                return SingleImagePaywallData(
                    PaywallSource.valueOf(parcel.readString()!!),
                    parcel.readString(), parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SingleImagePaywallData?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class BeforeAfterImagePaywallData(
        override val source: PaywallSource,
        override val filter: String?,
        @DrawableRes val beforeImage: Int,
        @DrawableRes val afterImage: Int,
    ) : PaywallData(source, filter) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Written as source, filter, beforeImage, afterImage. The two ints are told apart only by
         * their order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(source.name)
            dest.writeString(filter)
            dest.writeInt(beforeImage)
            dest.writeInt(afterImage)
        }

        companion object CREATOR :
            Parcelable.Creator<BeforeAfterImagePaywallData> {
            override fun createFromParcel(parcel: Parcel): BeforeAfterImagePaywallData {
                // The first readInt is beforeImage and the second is afterImage, matching
                // writeToParcel.
                return BeforeAfterImagePaywallData(
                    PaywallSource.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<BeforeAfterImagePaywallData?> {
                return arrayOfNulls(size)
            }
        }

    }
}
