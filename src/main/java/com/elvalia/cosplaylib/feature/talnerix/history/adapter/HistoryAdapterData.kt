/*
 * Carries one history entry for a list adapter and can pass it through an Android Parcel. The
 * secondary constructor reads fields in exactly the order writeToParcel writes them, so the two
 * must change together. Nullable values that Parcel cannot write directly are preceded by an int
 * flag, 1 for present and 0 for absent. Equality and hashing cover all six properties, so two
 * entries with equal fields count as the same item.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

class HistoryAdapterData(
    @JvmField val id: String?,
    val correlationId: String?,
    val startTime: Long?,
    val isUploaded: Boolean,
    val uploadArgument: UploadBaseArg,
    val resultUiData: ResultData?
) : BaseAdapterData, Parcelable {
    override fun getId(): String? = id

    /**
     * Rebuilds an entry from a parcel. Each read must match the position of the matching write in
     * writeToParcel, or every later field reads the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong() as Long?,
        parcel.readInt() != 0,
        parcelableCreator<UploadBaseArg>().createFromParcel(parcel),
        if (parcel.readInt() != 0) ResultData.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(correlationId)
        // Writes a presence flag before the value. A startTime of 5 writes 1 then 5, while null
        // writes only 0.
        if (startTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        } else {
            parcel.writeInt(0)
        }
        // Parcel has no direct boolean write in this code path, so true is stored as 1 and false
        // as 0.
        parcel.writeInt(if (isUploaded) 1 else 0)
        uploadArgument.writeToParcel(parcel, flags)
        // The result is written only when present, after a flag the reader uses to decide whether
        // to call ResultData.CREATOR.
        if (resultUiData != null) {
            parcel.writeInt(1)
            resultUiData.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryAdapterData) return false
        return id == other.id &&
                correlationId == other.correlationId &&
                startTime == other.startTime &&
                isUploaded == other.isUploaded &&
                uploadArgument == other.uploadArgument &&
                resultUiData == other.resultUiData
    }

    /**
     * Combines the fields in the same order as equals, multiplying by 31 at each step. A null
     * field adds 0, so equal objects always hash equally.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + isUploaded.hashCode()
        result = 31 * result + uploadArgument.hashCode()
        result = 31 * result + (resultUiData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HistoryAdapterData(id=$id, correlation_id=$correlationId, startTime=$startTime, isUploaded=$isUploaded, uploadArgument=$uploadArgument, resultUiData=$resultUiData)"
    }

    /**
     * Parcelable needs a static field named CREATOR, which a companion named CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<HistoryAdapterData> {
        override fun createFromParcel(parcel: Parcel): HistoryAdapterData {
            return HistoryAdapterData(parcel)
        }

        override fun newArray(size: Int): Array<HistoryAdapterData?> {
            return arrayOfNulls(size)
        }
    }
}
