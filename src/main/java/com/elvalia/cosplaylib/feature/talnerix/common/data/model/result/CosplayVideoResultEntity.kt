/*
 * Holds the same fields as CosplayResultEntity, with an identical Parcel layout, as a separate
 * type. Each nullable number is written as a presence int followed by the value. The booleans are
 * written as ints, and the nested upload argument comes last, so the reader must consume values in
 * exactly this sequence.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg

data class CosplayVideoResultEntity(
    var generationId: Int? = null,
    var correlation_id: String?,
    var startTime: Long?,
    var isUploaded: Boolean,
    var isSuccessful: Boolean,
    var uploadArgument: UploadBaseArg
) : Parcelable {
    // read as functions by the history screen
    @JvmName("uploaded")
    fun isUploaded() = isUploaded

    @JvmName("successful")
    fun isSuccessful() = isSuccessful

    // Nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy is needed because a var property cannot be smart-cast to non-null.
        val generationId = generationId
        if (generationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(generationId)
        }
        parcel.writeString(correlation_id)
        val startTime = startTime
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        parcel.writeInt(if (isUploaded) 1 else 0)
        parcel.writeInt(if (isSuccessful) 1 else 0)
        // The nested argument is written without a type tag and is not nullable, so
        // UploadBaseArg.CREATOR must read it back in place.
        uploadArgument.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CosplayVideoResultEntity> {
        override fun createFromParcel(parcel: Parcel): CosplayVideoResultEntity {
            // Arguments are evaluated left to right, so reads follow the write order. For example,
            // a null id and a start time of 5 read as 0, the string, then 1 and 5L.
            return CosplayVideoResultEntity(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<UploadBaseArg>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CosplayVideoResultEntity?> {
            return arrayOfNulls(size)
        }
    }

}
