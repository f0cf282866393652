/*
 * Carries a color analysis result across Android Parcel boundaries: six optional lists of named
 * colors plus an optional season string. writeToParcel writes each list in a fixed order: suiting,
 * avoid, jewelry, eyeshadow, lip, hair, then the season. The nested Creator reads that same
 * sequence back and hands each list item to ColorInfo's own parcel code. Parcel reads by position,
 * so any change to field order must be made the same way on both sides.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

class ExtendedColorAnalysisContextData(
    val suiting_colors: List<ColorInfo>?,
    val avoid_colors: List<ColorInfo>?,
    val jewelry_colors: List<ColorInfo>?,
    val eyeshadow_colors: List<ColorInfo>?,
    val lip_colors: List<ColorInfo>?,
    val hair_colors: List<ColorInfo>?,
    val season: String?,
) : Parcelable {
    /**
     * One color entry; either string may be null. It is parceled as two consecutive strings, color
     * first, and that order must match between writeToParcel and createFromParcel.
     */
    data class ColorInfo(val color: String?, val hex_code: String?) : Parcelable {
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
            val CREATOR: Parcelable.Creator<ColorInfo> = Creator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(color)
            dest.writeString(hex_code)
        }
    }

    class Creator : Parcelable.Creator<ExtendedColorAnalysisContextData> {
        /**
         * Reads the six lists in the order writeToParcel wrote them, then the season. Each list
         * starts with a flag int: 0 yields null, and any other value is followed by a size int and
         * that many ColorInfo records.
         */
        override fun createFromParcel(parcel: Parcel): ExtendedColorAnalysisContextData {
            return ExtendedColorAnalysisContextData(
                parcel.readInt().takeIf { it != 0 }?.let {
                    // The flag value is discarded and the size comes from a second readInt.
                    // MutableList runs its initializer once per index in order, so items are
                    // consumed one after another. Example: flag 1 and size 2 read two ColorInfo
                    // records, four strings in all, while flag 0 reads nothing more.
                    MutableList(parcel.readInt()) {
                        ColorInfo.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    MutableList(parcel.readInt()) {
                        ColorInfo.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    MutableList(parcel.readInt()) {
                        ColorInfo.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    MutableList(parcel.readInt()) {
                        ColorInfo.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    MutableList(parcel.readInt()) {
                        ColorInfo.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    MutableList(parcel.readInt()) {
                        ColorInfo.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ExtendedColorAnalysisContextData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendedColorAnalysisContextData> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * Example: a null suiting_colors and an avoid_colors with one entry write 0, then 1, 1 and
     * that entry's two strings, before the jewelry flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is written as a presence flag, then its size and items
        if (suiting_colors == null) {
            dest.writeInt(0)
        } else {
            // An empty list writes flag 1 and size 0, so it reads back as an empty list rather
            // than null.
            dest.writeInt(1)
            dest.writeInt(suiting_colors.size)
            for (item in suiting_colors) {
                item.writeToParcel(dest, flags)
            }
        }
        if (avoid_colors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(avoid_colors.size)
            for (item in avoid_colors) {
                item.writeToParcel(dest, flags)
            }
        }
        if (jewelry_colors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(jewelry_colors.size)
            for (item in jewelry_colors) {
                item.writeToParcel(dest, flags)
            }
        }
        if (eyeshadow_colors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eyeshadow_colors.size)
            for (item in eyeshadow_colors) {
                item.writeToParcel(dest, flags)
            }
        }
        if (lip_colors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lip_colors.size)
            for (item in lip_colors) {
                item.writeToParcel(dest, flags)
            }
        }
        if (hair_colors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hair_colors.size)
            for (item in hair_colors) {
                item.writeToParcel(dest, flags)
            }
        }
        // The season is always last, after all six list blocks; a null season comes back as null
        // through writeString and readString.
        dest.writeString(season)
    }
}
