/*
 * Makes a nested color-analysis result Parcelable: an optional list of palettes, each with an
 * optional list of name and hex pairs. At each level, a nullable list is written as a 0/1 presence
 * flag, then its size and elements. Each Creator reads that same sequence back and hands element
 * reads to the nested CREATOR. Parcel data is read by position, so the writer and reader at every
 * level must stay in step.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

class ColorAnalysisContextData(
    val color_palette: List<ColorPalette>?,
    val description: String?
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val colorPalette = this.color_palette
        // A null list is written as 0; otherwise 1, the size and then each element
        if (colorPalette == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(colorPalette.size)
            val iterator = colorPalette.iterator()

            while(iterator.hasNext()) {
                // Each palette writes itself inline rather than through writeParcelable, so no
                // class name is stored. The reader must therefore call ColorPalette.CREATOR
                // directly.
                iterator.next().writeToParcel(dest, flags)
            }
        }

        // The description comes after the whole palette block, so the reader reaches it only after
        // consuming every palette.
        dest.writeString(this.description)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class ColorPalette(
        val name: String?,
        val colors: List<ColorInfo>?
    ): Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the name first, then the flagged colors list. For example, two colors give
            // name, 1, 2, then two name and hex pairs.
            dest.writeString(this.name)
            val colors = this.colors
            if (colors == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(colors.size)
                val iterator = colors.iterator()

                while(iterator.hasNext()) {
                    iterator.next().writeToParcel(dest, flags)
                }
            }

        }

        override fun describeContents(): Int {
            return 0
        }


        data class ColorInfo(
            val name: String?,
            val hex_code: String?
        ): Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Either string may be null, since Parcel's writeString and readString round-trip
             * null.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
                dest.writeString(this.hex_code)
            }

            class Creator : Parcelable.Creator<ColorInfo> {
                override fun createFromParcel(parcel: Parcel): ColorInfo {
                    return ColorInfo(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ColorInfo?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                final val CREATOR: Parcelable.Creator<ColorInfo> = Creator()
            }
        }

        class Creator : Parcelable.Creator<ColorPalette> {
            override fun createFromParcel(parcel: Parcel): ColorPalette {
                val name = parcel.readString()
                val colors: ArrayList<ColorInfo>?
                if (parcel.readInt() == 0) {
                    colors = null
                } else {
                    val size = parcel.readInt()
                    // Capacity is preallocated from the size that was written.
                    val list = ArrayList<ColorInfo>(size)
                    for (i in 0 until size) {
                        list.add(ColorInfo.CREATOR.createFromParcel(parcel))
                    }
                    colors = list
                }
                return ColorPalette(
                    name,
                    colors
                )
            }

            override fun newArray(size: Int): Array<ColorPalette?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            final val CREATOR: Parcelable.Creator<ColorPalette> = Creator()
        }
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<ColorAnalysisContextData> = Creator()
    }

    class Creator : Parcelable.Creator<ColorAnalysisContextData> {
        override fun createFromParcel(parcel: Parcel): ColorAnalysisContextData {
            val colorPalette: ArrayList<ColorPalette>?
            if (parcel.readInt() == 0) {
                colorPalette = null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ColorPalette>(size)
                for (i in 0 until size) {
                    list.add(ColorPalette.CREATOR.createFromParcel(parcel))
                }
                colorPalette = list
            }
            return ColorAnalysisContextData(
                colorPalette,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ColorAnalysisContextData?> {
            return arrayOfNulls(size)
        }
    }
}
