/*
 * Carries one video history entry for a list adapter, with its URL and size, and can be written to
 * and read from a Parcel. The private constructor reads ten values in the order writeToParcel
 * writes them: id, invoiceToken, correlationId, a flag with startTime, isUploaded, productType,
 * uploadArgument, a flag with resultUiData, url and size. Nullable startTime and resultUiData are
 * preceded by an int flag, 1 for present and 0 for absent. The mutable player field sits outside
 * the constructor, so it is not written to the parcel or used in equality, hashing or toString.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import androidx.media3.exoplayer.ExoPlayer

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

class HistoryVideoData(
    @JvmField val id: String?,
    val invoiceToken: String?,
    val correlationId: String?,
    val startTime: Long?,
    val isUploaded: Boolean,
    val productType: String?,
    val uploadArgument: UploadBaseArg,
    val resultUiData: ResultData?,
    val url: String?,
    val size: Int
) : BaseAdapterData, Parcelable {
    override fun getId(): String? = id


    /**
     * Not written to the parcel, so an object rebuilt from a parcel always starts with a null
     * player. It also has no effect on equals or hashCode.
     */
    var player: ExoPlayer? = null
    /**
     * Private, so outside code rebuilds an entry only through CREATOR.createFromParcel. Any
     * reordering here or in writeToParcel breaks every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong() as Long?,
        parcel.readInt() != 0,
        parcel.readString(),
        parcelableCreator<UploadBaseArg>().createFromParcel(parcel),
        if (parcel.readInt() != 0) ResultData.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readInt()
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(invoiceToken)
        dest.writeString(correlationId)
        // For example, a startTime of 1000 writes 1 and then 1000, while null writes only 0.
        if (startTime != null) {
            dest.writeInt(1)
            dest.writeLong(startTime)
        } else {
            dest.writeInt(0)
        }
        // The boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (isUploaded) 1 else 0)
        dest.writeString(productType)
        uploadArgument.writeToParcel(dest, flags)
        // When resultUiData is null only the 0 flag is written, so the reader skips
        // ResultData.CREATOR and moves on to url.
        if (resultUiData != null) {
            dest.writeInt(1)
            resultUiData.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(url)
        // Size is written last because the constructor reads it last.
        dest.writeInt(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryVideoData) return false
        // Compares all ten constructor properties and leaves player out, so two entries holding
        // different players can still be equal.
        return id == other.id &&
                invoiceToken == other.invoiceToken &&
                correlationId == other.correlationId &&
                startTime == other.startTime &&
                isUploaded == other.isUploaded &&
                productType == other.productType &&
                uploadArgument == other.uploadArgument &&
                resultUiData == other.resultUiData &&
                url == other.url &&
                size == other.size
    }

    /**
     * Folds the fields in the same order as equals. Each null adds 0 before the next
     * multiplication by 31.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (invoiceToken?.hashCode() ?: 0)
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + isUploaded.hashCode()
        result = 31 * result + (productType?.hashCode() ?: 0)
        result = 31 * result + uploadArgument.hashCode()
        result = 31 * result + (resultUiData?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        // The Int is added directly, because its own value already serves as its hash.
        result = 31 * result + size
        return result
    }

    override fun toString(): String {
        return "HistoryVideoData(id=$id, invoiceToken=$invoiceToken, correlation_id=$correlationId, startTime=$startTime, isUploaded=$isUploaded, productType=$productType, uploadArgument=$uploadArgument, resultUiData=$resultUiData, url=$url, size=$size)"
    }

    /**
     * The companion is named CREATOR because Parcelable expects a static field with that name.
     */
    companion object CREATOR : Parcelable.Creator<HistoryVideoData> {
        override fun createFromParcel(parcel: Parcel): HistoryVideoData {
            return HistoryVideoData(parcel)
        }

        override fun newArray(size: Int): Array<HistoryVideoData?> {
            return arrayOfNulls(size)
        }
    }
}
