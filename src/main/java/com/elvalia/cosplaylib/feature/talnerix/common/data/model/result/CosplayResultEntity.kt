/*
 * Bundles an optional generation id, a correlation string, an optional start time, two flags and
 * an upload argument into one record that can be written to and rebuilt from an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must match field by field, so a change in order or
 * encoding on one side has to be mirrored on the other.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg

data class CosplayResultEntity(
    var generationId: Int? = null,
    var correlation_id: String?,
    var startTime: Long?,
    var isUploaded: Boolean,
    var isSuccessful: Boolean,
    var uploadArgument: UploadBaseArg
) : Parcelable {
    // read as functions by the history, result and step screens
    @JvmName("uploaded")
    fun isUploaded() = isUploaded

    @JvmName("successful")
    fun isSuccessful() = isSuccessful

    // Nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the mutable property into a local lets Kotlin smart-cast it to a non-null Int
        // for writeInt.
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
        // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isUploaded) 1 else 0)
        parcel.writeInt(if (isSuccessful) 1 else 0)
        // The upload argument goes last and inline, with no presence flag or class name, so the
        // reader rebuilds it by calling UploadBaseArg.CREATOR directly.
        uploadArgument.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CosplayResultEntity> {
        override fun createFromParcel(parcel: Parcel): CosplayResultEntity {
            return CosplayResultEntity(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<UploadBaseArg>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CosplayResultEntity?> {
            return arrayOfNulls(size)
        }
    }

}
