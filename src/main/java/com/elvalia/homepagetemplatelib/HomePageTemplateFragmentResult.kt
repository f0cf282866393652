/*
 * Represents the two shapes a result can take, a deeplink string with a pro flag or a media Uri,
 * as a sealed Parcelable family, so a when over it needs no else branch. Each subclass writes only
 * its own fields and has its own CREATOR, so a parcel must be read back with the creator of the
 * subclass that wrote it. Both subclasses give value equality over their fields, which lets two
 * separately built results with the same content compare equal.
 */
package com.elvalia.homepagetemplatelib

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class HomePageTemplateFragmentResult : Parcelable {

    companion object {
        // The bundle key under which the fragment sets its result.
        const val RESULT_KEY_HPT_FRAGMENT = "HPT_FRAGMENT_RESULT_BUNDLE_KEY"
    }

    class DeepLink(
        val deeplink: String,
        val isItemPro: Boolean
    ) : HomePageTemplateFragmentResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(deeplink)
            // The boolean is stored as an int, 1 for true and 0 for false, and DeepLinkCreator
            // turns any nonzero int back into true, so a stray value such as 2 still reads as pro.
            dest.writeInt(if (isItemPro) 1 else 0)
        }

        override fun toString(): String {
            return "DeepLink(deeplink=$deeplink, isItemPro=$isItemPro)"
        }

        override fun hashCode() = deeplink.hashCode() * 31 + isItemPro.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeepLink) return false
            if (deeplink != other.deeplink) return false
            if (isItemPro != other.isItemPro) return false
            return true
        }

        companion object {
            @JvmField
            val CREATOR = DeepLinkCreator()
        }

        /**
         * Reads deeplink first and then the pro flag, which mirrors the write order in
         * writeToParcel.
         */
        class DeepLinkCreator : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel) = DeepLink(
                deeplink = parcel.readString()!!,
                isItemPro = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<DeepLink>(size)
        }
    }

    class Media(
        val mediaUri: Uri
    ) : HomePageTemplateFragmentResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The Uri is written as a nested Parcelable, which records its class as well as its
            // data, so MediaCreator can rebuild it using this class's class loader.
            dest.writeParcelable(mediaUri, flags)
        }

        override fun toString(): String {
            return "Media(mediaUri=$mediaUri)"
        }

        override fun hashCode() = mediaUri.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Media) return false
            if (mediaUri != other.mediaUri) return false
            return true
        }

        companion object {
            @JvmField
            val CREATOR = MediaCreator()
        }

        class MediaCreator : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel) = Media(
                mediaUri = parcel.readParcelable(Media::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Media>(size)
        }
    }
}
