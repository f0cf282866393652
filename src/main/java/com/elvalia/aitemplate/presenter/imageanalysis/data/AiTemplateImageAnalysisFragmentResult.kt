/*
 * Models how image analysis ended, either cancelled or with result data, as a sealed type that can
 * be written to a Parcel, and each case implements Parcelable by hand with its own CREATOR.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

sealed class AiTemplateImageAnalysisFragmentResult : Parcelable {

    object Cancelled : AiTemplateImageAnalysisFragmentResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Marker value only; the singleton carries no state.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cancelled> {
            override fun createFromParcel(parcel: Parcel): Cancelled {
                // Consumes the marker written above so the parcel position stays aligned, then
                // returns the singleton so identity checks still hold after unparceling.
                parcel.readInt()
                return Cancelled
            }

            override fun newArray(size: Int): Array<Cancelled?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ResultSuccess(val resultData: AiTemplateResultData) : AiTemplateImageAnalysisFragmentResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(resultData, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ResultSuccess> {
                override fun createFromParcel(parcel: Parcel): ResultSuccess {
                    return ResultSuccess(
                        parcel.readParcelable<AiTemplateResultData>(ResultSuccess::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<ResultSuccess?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
