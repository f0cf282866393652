/*
 * Models one content result as one of two Parcelable shapes: an image set (Cosplay) or a single
 * video (CosplayVideo). Each shape writes its fields to a Parcel in a fixed order, and its Parcel
 * constructor reads them back in that same order. Its CREATOR companion lets Android rebuild it.
 * Any field added to one side must be added at the same position on the other.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

sealed class ContentItem : Parcelable {

    data class Cosplay(
        val prompt_id: String?,
        val collection_id: String?,
        val dimensions: String?,
        val image_urls: List<String>?,
        val images: List<ContentImageItem?>?
    ) : ContentItem() {
        /**
         * Reads three strings, then the string list, then the images block, in the exact order
         * writeToParcel emits them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            // A zero flag marks a null list; otherwise the size follows and each item has its own presence flag
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                arrayListOf<ContentImageItem?>().apply {
                    repeat(size) {
                        if (parcel.readInt() == 0) {
                            add(null)
                        } else {
                            // Consumes exactly the two strings that ContentImageItem.writeToParcel
                            // wrote for this entry.
                            add(ContentImageItem.createFromParcel(parcel))
                        }
                    }
                }
            }
        ) {
        }

        /**
         * For images = [item, null] this writes 1, then 2, then 1 followed by the item's two
         * strings, then 0. The constructor walks the same sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(prompt_id)
            parcel.writeString(collection_id)
            parcel.writeString(dimensions)
            // A null list is written as a length of -1, which createStringArrayList turns back
            // into null.
            parcel.writeStringList(image_urls)
            if (images == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(images.size)
                for (image in images) {
                    if (image == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        // Each item is written inline with no class name, so the reader must
                        // already know each entry is a ContentImageItem.
                        image.writeToParcel(parcel, flags)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Cosplay(prompt_id=$prompt_id, collection_id=$collection_id, dimensions=$dimensions, image_urls=$image_urls, images=$images)"
        }


        /**
         * The companion is named CREATOR so that Android can find the static CREATOR field it
         * needs to rebuild Cosplay from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Cosplay> {
            override fun createFromParcel(parcel: Parcel): Cosplay {
                return Cosplay(parcel)
            }

            override fun newArray(size: Int): Array<Cosplay?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CosplayVideo(
        val videoId: String?,
        val dimensions: String?,
        val videoUrl: String?
    ) : ContentItem() {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        /**
         * Three strings in field order; the constructor above reads them back in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(videoId)
            parcel.writeString(dimensions)
            parcel.writeString(videoUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "CosplayVideo(videoId=$videoId, dimensions=$dimensions, videoUrl=$videoUrl)"
        }

        companion object CREATOR : Parcelable.Creator<CosplayVideo> {
            override fun createFromParcel(parcel: Parcel): CosplayVideo {
                return CosplayVideo(parcel)
            }

            override fun newArray(size: Int): Array<CosplayVideo?> {
                return arrayOfNulls(size)
            }
        }
    }

}

/**
 * Gives the Cosplay view of an item, or null when the item is a CosplayVideo, so callers can use
 * ?. chains instead of an explicit type check.
 */
fun ContentItem.isCosplay(): ContentItem.Cosplay? {
    if (this is ContentItem.Cosplay) {
        return this
    } else {
        return null
    }
}
