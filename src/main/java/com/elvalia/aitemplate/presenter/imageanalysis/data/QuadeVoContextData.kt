/*
 * Holds one colour-analysis result (season, skin, undertone, contrast, advice text and several
 * colour lists) and carries it across Android Parcels with hand-written Parcelable code.
 * writeToParcel and CREATOR.createFromParcel walk the fields in exactly the same order, because a
 * Parcel stores only raw values with no field names. Each list is written as a presence flag, a
 * count and then each element's own fields, with no type tag, so the reader picks each element's
 * creator by the list's position. The three nested colour types share one two-string layout.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

/**
 * Any new field must go into writeToParcel and createFromParcel at the same position, or every
 * later value is read from the wrong offset.
 */
data class QuadeVoContextData(
    val season: String?,
    val skin: String?,
    val undertone: String?,
    val contrast: String?,
    val avoid_description: String?,
    val suiting_colors: List<SuitingColor>?,
    val avoid_colors: List<Color>?,
    val jewelry_colors: List<JewelryColor>?,
    val eyeshadow_colors: List<Color>?,
    val lip_colors: List<Color>?,
    val hair_colors: List<Color>?,
    val makeup_artist: String?
) : Parcelable {
    data class Color(
        val color: String,
        val hex_code: String,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Color> {
            override fun createFromParcel(parcel: Parcel): Color {
                // Both strings are read back with !!, which rests on writeToParcel having written
                // two non-null values; color and hex_code are non-null types, so it always does.
                return Color(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Color?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(color)
            parcel.writeString(hex_code)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    data class JewelryColor(
        val color: String,
        val hex_code: String,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<JewelryColor> {
            override fun createFromParcel(parcel: Parcel): JewelryColor {
                // Same byte layout as Color; only the creator chosen by the reader decides which
                // class comes back.
                return JewelryColor(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<JewelryColor?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(color)
            parcel.writeString(hex_code)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    data class SuitingColor(
        val color: String,
        val hex_code: String,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<SuitingColor> {
            override fun createFromParcel(parcel: Parcel): SuitingColor {
                // Also read positionally: suiting_colors is the only list that uses this creator.
                return SuitingColor(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SuitingColor?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(color)
            parcel.writeString(hex_code)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    companion object CREATOR : Parcelable.Creator<QuadeVoContextData> {
        override fun createFromParcel(parcel: Parcel): QuadeVoContextData {
            return QuadeVoContextData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                readNullableList(parcel, SuitingColor),
                readNullableList(parcel, Color),
                readNullableList(parcel, JewelryColor),
                readNullableList(parcel, Color),
                readNullableList(parcel, Color),
                readNullableList(parcel, Color),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<QuadeVoContextData?> {
            return arrayOfNulls(size)
        }

        // Reads a presence flag (0 = null), then the size, then each element.
        private fun <T> readNullableList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T>? {
            if (parcel.readInt() == 0) {
                return null
            }
            // Example: a list [a, b] arrives as 1, 2, then a's color and hex_code, then b's; the
            // loop runs twice. An empty list arrives as 1, 0 and comes back as an empty ArrayList,
            // not null.
            val size = parcel.readInt()
            val list = ArrayList<T>(size)
            var i = 0
            while (i != size) {
                list.add(creator.createFromParcel(parcel))
                i++
            }
            return list
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(season)
            writeString(skin)
            writeString(undertone)
            writeString(contrast)
            writeString(avoid_description)
            // The same flags value is passed down to every element's writeToParcel.
            writeNullableList(dest, suiting_colors, flags)
            writeNullableList(dest, avoid_colors, flags)
            writeNullableList(dest, jewelry_colors, flags)
            writeNullableList(dest, eyeshadow_colors, flags)
            writeNullableList(dest, lip_colors, flags)
            writeNullableList(dest, hair_colors, flags)
            // makeup_artist comes last, after all six lists, so it is read only after every list
            // element has been consumed.
            writeString(makeup_artist)
        }
    }

    // Writes a presence flag (0 = null, 1 = present), then the size, then each element.
    private fun <T : Parcelable> writeNullableList(dest: Parcel, list: List<T>?, flags: Int) {
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            // Elements are written directly rather than with writeParcelable, so no class name is
            // stored; the reader must already know each element's type.
            for (item in list) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Zero means no file descriptors are inside the parcelled data.
     */
    override fun describeContents(): Int {
        return 0
    }
}
