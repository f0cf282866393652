/*
 * Carries the arguments for an image analysis screen and flattens them to a Parcel field by field,
 * so createFromParcel must read them back in exactly the order writeToParcel writes them.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.aitemplate.presenter.util.faceanalysis.ResultBitmapConfig

data class AiTemplateLibImageAnalysisFragmentRequest(
    val filePaths: List<String>,
    val appID: String,
    val analysisType: AiTemplateAnalysisType,
    val aiTemplateFaceDetectionType: AiTemplateFaceDetectionType,
    val shouldWaitAfterFaceDetection: Boolean = false,
    val resultBitmapConfig: ResultBitmapConfig = ResultBitmapConfig.AreaFocus(ResultBitmapConfig.AspectRatio.Free(9f, 16f)),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums go out by name and the boolean as 1 or 0, so renaming a constant breaks reading
     * parcels written earlier, because valueOf then throws IllegalArgumentException.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeStringList(filePaths)
        writeString(appID)
        writeString(analysisType.name)
        writeString(aiTemplateFaceDetectionType.name)
        writeInt(if (shouldWaitAfterFaceDetection) 1 else 0)
        writeParcelable(resultBitmapConfig, flags)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<AiTemplateLibImageAnalysisFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): AiTemplateLibImageAnalysisFragmentRequest {
            // Each !! throws if its slot holds null, and the int reads as true when nonzero,
            // matching the 1 written for true.
            return AiTemplateLibImageAnalysisFragmentRequest(
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                AiTemplateAnalysisType.valueOf(parcel.readString()!!),
                AiTemplateFaceDetectionType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readParcelable<ResultBitmapConfig>(AiTemplateLibImageAnalysisFragmentRequest::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<AiTemplateLibImageAnalysisFragmentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
