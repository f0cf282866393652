/*
 * Carries a result-detail screen's state across Android Parcel boundaries. The Parcel constructor
 * and writeToParcel must handle fields in the same order. The CREATOR companion sends framework
 * unparceling to that constructor.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData

data class ResultDetailData(
    var photoCnt: String? = null,
    var packNum: String? = null,
    var genderType: String? = null,
    var tagText: String? = null,
    var customPaywallImage: String? = null,
    var correlation_id: String? = null,
    var pathType: String? = null,
    var position: Int = 0,
    var collection_id: String? = null,
    var contentDetail: ArrayList<ResultDetailAllData> = ArrayList()
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering or adding a field
     * on only one side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        photoCnt = parcel.readString(),
        packNum = parcel.readString(),
        genderType = parcel.readString(),
        tagText = parcel.readString(),
        customPaywallImage = parcel.readString(),
        correlation_id = parcel.readString(),
        pathType = parcel.readString(),
        position = parcel.readInt(),
        collection_id = parcel.readString(),
        // Items are stored as a count followed by each item, without null markers
        contentDetail = parcel.readInt().let { count ->
            ArrayList<ResultDetailAllData>(count).apply {
                // Items are rebuilt through ResultDetailAllData's own creator, so that class's
                // read and write must also agree; a stored count of 0 yields an empty list.
                repeat(count) { add(ResultDetailAllData.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoCnt)
        parcel.writeString(packNum)
        parcel.writeString(genderType)
        parcel.writeString(tagText)
        parcel.writeString(customPaywallImage)
        parcel.writeString(correlation_id)
        parcel.writeString(pathType)
        parcel.writeInt(position)
        parcel.writeString(collection_id)
        // The size comes before the items so the constructor knows how many to read; a list of 3
        // writes 3, then three item records.
        parcel.writeInt(contentDetail.size)
        for (data in contentDetail) {
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android framework looks up the static CREATOR field by that name to rebuild parcelled
     * objects.
     */
    companion object CREATOR : Parcelable.Creator<ResultDetailData> {
        override fun createFromParcel(parcel: Parcel): ResultDetailData {
            return ResultDetailData(parcel)
        }

        /**
         * Every slot starts null.
         */
        override fun newArray(size: Int): Array<ResultDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
