/*
 * Moves a base URL and two optional lists of grid items through an Android Parcel, so the holder
 * can travel in a Bundle or Intent. writeToParcel and Creator.createFromParcel must stay mirror
 * images. Both use the same layout: the string first, then for each list a presence flag (1 or 0).
 * When the flag is 1, a count follows, then each item in order. The fields are var, so the lists
 * can be replaced after construction.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridItemUIData

class BottomSheetGridSelectorDataHolder(
    var baseUrl: String?,
    var galbeRio: List<BottomSheetGridItemUIData>?,
    var aiAvatar: List<BottomSheetGridItemUIData>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomSheetGridSelectorDataHolder> = Creator()
    }

    class Creator : Parcelable.Creator<BottomSheetGridSelectorDataHolder> {
        override fun createFromParcel(source: Parcel): BottomSheetGridSelectorDataHolder {
            return BottomSheetGridSelectorDataHolder(
                source.readString(),
                if (source.readInt() == 0) null else ArrayList<BottomSheetGridItemUIData>().apply {
                    repeat(source.readInt()) {
                        this.add(parcelableCreator<BottomSheetGridItemUIData>().createFromParcel(source))
                    }
                },
                if (source.readInt() == 0) null else ArrayList<BottomSheetGridItemUIData>().apply {
                    repeat(source.readInt()) {
                        this.add(parcelableCreator<BottomSheetGridItemUIData>().createFromParcel(source))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<BottomSheetGridSelectorDataHolder?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.baseUrl)
        // The elvis picks the branch. A non-null list writes flag 1 and its size before the items,
        // because the reader needs the count first. A null list writes only flag 0.
        this.galbeRio?.apply {
            dest.writeInt(1)
            dest.writeInt(this.size)
            this.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }

        // Written after galbeRio so that the third readInt in createFromParcel meets this flag.
        this.aiAvatar?.apply {
            dest.writeInt(1)
            dest.writeInt(this.size)
            this.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
    }

}
