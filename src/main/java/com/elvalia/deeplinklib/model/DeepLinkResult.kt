/*
 * Defines every destination a deep link can resolve to as a sealed hierarchy, and lets each one
 * travel through an Android Parcel. Destinations without data are singleton objects: they write
 * one placeholder int, and reading them back returns the same object. Destinations with data are
 * data classes: they write their fields in a fixed order, and their CREATOR reads them back in
 * exactly that order. Nullable Booleans and Ints use a presence flag followed by the value, enums
 * travel as their constant name, and nested Parcelable types go through writeParcelable. The
 * Parcel holds no field names, so every writeToParcel must stay in lockstep with its
 * createFromParcel.
 */
package com.elvalia.deeplinklib.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

/**
 * Because the class is sealed, a when over DeepLinkResult can be exhaustive, and adding a subtype
 * makes every such when handle it. The parent supplies no Parcelable members of its own. Each
 * subtype carries its own CREATOR, and Android resolves a subtype's CREATOR from the concrete
 * class name that writeParcelable records.
 */
sealed class DeepLinkResult : Parcelable {

    /**
     * There is a single instance with no payload, so identity and equality are the same thing. A
     * Parcel round trip hands back this instance, not a copy.
     */
    object BgMixerDeepLinkData : DeepLinkResult() {
        /**
         * Returning 0 says the written contents hold no file descriptors. Every subtype in this
         * hierarchy returns the same value.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The 1 is only a placeholder so the object takes up one int in the Parcel.
            // createFromParcel reads that int and throws it away, so writer and reader each move
            // the Parcel position by exactly one int.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BgMixerDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): BgMixerDeepLinkData {
                // Consumes the placeholder int. Leaving this read out would misalign every later
                // value read from a shared Parcel by one int.
                parcel.readInt()
                return BgMixerDeepLinkData
            }

            // Required by the Parcelable.Creator contract for typed arrays. The entries start null
            // and the caller fills them.
            override fun newArray(size: Int): Array<BgMixerDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is another payload-free singleton with the one-int placeholder scheme, so an === check
     * still holds after it has been parcelled and restored.
     */
    object TransformDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TransformDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): TransformDeepLinkData {
                // The placeholder value is ignored, so any int at this position is accepted and
                // the singleton is returned.
                parcel.readInt()
                return TransformDeepLinkData
            }

            override fun newArray(size: Int): Array<TransformDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Payload-free singleton. The int it writes exists only so reader and writer consume the same
     * number of bytes.
     */
    object FitDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<FitDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): FitDeepLinkData {
                parcel.readInt()
                return FitDeepLinkData
            }

            override fun newArray(size: Int): Array<FitDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. Deserialising never creates a new instance, so any state kept on the
     * object is shared by every restored reference.
     */
    object EditDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<EditDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): EditDeepLinkData {
                parcel.readInt()
                return EditDeepLinkData
            }

            override fun newArray(size: Int): Array<EditDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. It uses the same write-one-int, read-one-int pairing as the other
     * objects in this hierarchy.
     */
    object AppSettingsDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AppSettingsDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): AppSettingsDeepLinkData {
                parcel.readInt()
                return AppSettingsDeepLinkData
            }

            override fun newArray(size: Int): Array<AppSettingsDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. Its CREATOR returns the object itself, so equality checks against
     * PortraitDeepLinkData work after restoring from a Parcel.
     */
    object PortraitDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PortraitDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): PortraitDeepLinkData {
                parcel.readInt()
                return PortraitDeepLinkData
            }

            override fun newArray(size: Int): Array<PortraitDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. The placeholder int keeps its Parcel footprint the same as every
     * other field-less object here.
     */
    object SquareDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SquareDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): SquareDeepLinkData {
                parcel.readInt()
                return SquareDeepLinkData
            }

            override fun newArray(size: Int): Array<SquareDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. The write of 1 and the read of one int must change together if
     * either changes.
     */
    object CropDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CropDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): CropDeepLinkData {
                parcel.readInt()
                return CropDeepLinkData
            }

            override fun newArray(size: Int): Array<CropDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. It is restored by returning the existing instance rather than by
     * constructing one.
     */
    object ContrastDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ContrastDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): ContrastDeepLinkData {
                parcel.readInt()
                return ContrastDeepLinkData
            }

            override fun newArray(size: Int): Array<ContrastDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton, parcelled as one placeholder int.
     */
    object CameraDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): CameraDeepLinkData {
                parcel.readInt()
                return CameraDeepLinkData
            }

            override fun newArray(size: Int): Array<CameraDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    object FaceCameraDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<FaceCameraDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): FaceCameraDeepLinkData {
                parcel.readInt()
                return FaceCameraDeepLinkData
            }

            override fun newArray(size: Int): Array<FaceCameraDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. The restored reference is the same object as the one that was
     * written.
     */
    object NativeGalleryDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NativeGalleryDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): NativeGalleryDeepLinkData {
                parcel.readInt()
                return NativeGalleryDeepLinkData
            }

            override fun newArray(size: Int): Array<NativeGalleryDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * source is non-nullable, so writeToParcel always writes a real string. The reader relies on
     * that with !!, and a null at this position throws NullPointerException when read.
     */
    data class SubscriptionDeepLinkData(
        val source: String
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(source)
        }

        companion object CREATOR : Parcelable.Creator<SubscriptionDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): SubscriptionDeepLinkData {
                return SubscriptionDeepLinkData(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SubscriptionDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both fields are optional. writeString accepts null and readString returns null for it, so
     * (null, "x") comes back as (null, "x").
     */
    data class LanviTecDeepLinkData(
        val packageName: String? = null,
        val schema: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }


        override fun writeToParcel(dest: Parcel, flags: Int) {
            // packageName is written before schema, and the reader's named arguments are evaluated
            // in the order written, so both sides read packageName first.
            dest.writeString(packageName)
            dest.writeString(schema)
        }

        companion object CREATOR : Parcelable.Creator<LanviTecDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): LanviTecDeepLinkData {
                return LanviTecDeepLinkData(
                    packageName = parcel.readString(),
                    schema = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LanviTecDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds one optional itemId. A null id round-trips as null, and an empty string round-trips as
     * an empty string.
     */
    data class ArtisanDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(itemId)
        }

        companion object CREATOR : Parcelable.Creator<ArtisanDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): ArtisanDeepLinkData {
                return ArtisanDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<ArtisanDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries a single nullable itemId, written and read as one string with no extra flag, because
     * writeString already encodes null.
     */
    data class ComfyEffectsDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(itemId)
        }

        companion object CREATOR : Parcelable.Creator<ComfyEffectsDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): ComfyEffectsDeepLinkData {
                return ComfyEffectsDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<ComfyEffectsDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same single optional itemId layout as ComfyEffectsDeepLinkData, but has its own
     * CREATOR, so the two types are never confused after a round trip through writeParcelable.
     */
    data class ComfyFigureEffectsDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(itemId)
        }

        companion object CREATOR : Parcelable.Creator<ComfyFigureEffectsDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): ComfyFigureEffectsDeepLinkData {
                return ComfyFigureEffectsDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<ComfyFigureEffectsDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries one nullable itemId, parcelled as a single string.
     */
    data class Cartoon3DDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(itemId)
        }

        companion object CREATOR : Parcelable.Creator<Cartoon3DDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): Cartoon3DDeepLinkData {
                return Cartoon3DDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<Cartoon3DDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries one nullable itemId, parcelled as a single string. No other state is kept, so two
     * instances with equal ids are equal.
     */
    data class DuotoneDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(itemId)
        }

        companion object CREATOR : Parcelable.Creator<DuotoneDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): DuotoneDeepLinkData {
                return DuotoneDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<DuotoneDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries one nullable itemId. Because this is a data class, equality and hashCode depend only
     * on that id.
     */
    data class DoubleExposureDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(itemId)
        }

        companion object CREATOR : Parcelable.Creator<DoubleExposureDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): DoubleExposureDeepLinkData {
                return DoubleExposureDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<DoubleExposureDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both fields are Strings and are read positionally. The first read fills collectionID and the
     * second fills aiAvatarPath, so swapping the write order would silently swap the values rather
     * than fail.
     */
    data class AiAvatarDeepLinkData(
        val collectionID: String? = null,
        val aiAvatarPath: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(collectionID)
            dest.writeString(aiAvatarPath)
        }

        companion object CREATOR : Parcelable.Creator<AiAvatarDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): AiAvatarDeepLinkData {
                return AiAvatarDeepLinkData(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<AiAvatarDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is a plain class, not an object or a data class. Each createFromParcel builds a new
     * instance and equals falls back to identity, so a restored instance is never equal to the one
     * that was written.
     */
    class AiAvatarHistoryDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<AiAvatarHistoryDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): AiAvatarHistoryDeepLinkData {
                parcel.readInt()
                // A fresh instance is returned after the placeholder int is consumed, matching the
                // one int written by writeToParcel.
                return AiAvatarHistoryDeepLinkData()
            }

            override fun newArray(size: Int): Array<AiAvatarHistoryDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Three nullable strings go in declaration order. For example, ("a", null, "b") writes "a",
     * null, "b", and the three positional readString calls rebuild exactly that triple.
     */
    data class AiTrainedDeepLinkData(
        val collectionID: String? = null,
        val aiAvatarPath: String? = null,
        val usageState: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(collectionID)
            dest.writeString(aiAvatarPath)
            dest.writeString(usageState)
        }

        companion object CREATOR : Parcelable.Creator<AiTrainedDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): AiTrainedDeepLinkData {
                return AiTrainedDeepLinkData(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<AiTrainedDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * type is a nested Parcelable and is non-nullable, which is why the reader can assert the
     * result with !!.
     */
    data class CartoonDeepLinkData(
        val type: DeepLinkCartoonType,
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the concrete class name before the contents, and flags is
            // passed through so the nested type sees the same write flags.
            dest.writeParcelable(type, flags)
        }

        companion object CREATOR : Parcelable.Creator<CartoonDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): CartoonDeepLinkData {
                // The class loader of the enclosing class is used to resolve the recorded class
                // name. If null was stored at this position, !! throws instead of building an
                // incomplete object.
                return CartoonDeepLinkData(parcel.readParcelable(CartoonDeepLinkData::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<CartoonDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Mixes two encodings: the template type is written as a nested Parcelable, and the face
     * detection value as its enum constant name.
     */
    data class AiTemplateDeepLinkData(
        val deepLinkAiTemplateType: DeepLinkAiTemplateType,
        val aiTemplateFaceDetectionType: DeeplinkAiTemplateFaceDetectionType
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(deepLinkAiTemplateType, flags)
            // name is the declared constant name. valueOf on the reading side throws
            // IllegalArgumentException for any string that matches no constant.
            dest.writeString(aiTemplateFaceDetectionType.name)
        }

        companion object CREATOR : Parcelable.Creator<AiTemplateDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): AiTemplateDeepLinkData {
                // The arguments are read positionally: the Parcelable comes first and the enum
                // name second, mirroring writeToParcel.
                return AiTemplateDeepLinkData(
                    parcel.readParcelable(AiTemplateDeepLinkData::class.java.classLoader)!!,
                    DeeplinkAiTemplateFaceDetectionType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<AiTemplateDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton with the expression-body describeContents. It still writes and reads
     * one placeholder int.
     */
    object RemoveObjectDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoveObjectDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): RemoveObjectDeepLinkData {
                parcel.readInt()
                return RemoveObjectDeepLinkData
            }

            override fun newArray(size: Int): Array<RemoveObjectDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. Restoring it returns this same instance.
     */
    object ScrapBookDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ScrapBookDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): ScrapBookDeepLinkData {
                parcel.readInt()
                return ScrapBookDeepLinkData
            }

            override fun newArray(size: Int): Array<ScrapBookDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every field is optional. The three ids are plain strings, allowMainCategoryUsage is a
     * tri-state Boolean, and mainCategories is a list that keeps null distinct from empty.
     */
    data class FaceEditorDeepLinkData(
        val categoryID: String? = null,
        val filterID: String? = null,
        val variantID: String? = null,
        val allowMainCategoryUsage: Boolean? = null,
        val mainCategories: List<String>? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(categoryID)
            dest.writeString(filterID)
            dest.writeString(variantID)

            // A tri-state needs two ints because a single int cannot separate null from false.
            // null writes [0], true writes [1, 1], and false writes [1, 0].
            when (allowMainCategoryUsage) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeInt(if (allowMainCategoryUsage) 1 else 0)
                }
            }

            // writeStringList writes a length of -1 for a null list, and createStringArrayList
            // turns -1 back into null. So null and an empty list survive as different values.
            dest.writeStringList(mainCategories)
        }

        companion object CREATOR : Parcelable.Creator<FaceEditorDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): FaceEditorDeepLinkData {
                // Named arguments are evaluated in the order they appear here, and that order must
                // equal the write order: three strings, the Boolean flag and value, then the list.
                return FaceEditorDeepLinkData(
                    categoryID = parcel.readString(),
                    filterID = parcel.readString(),
                    variantID = parcel.readString(),
                    allowMainCategoryUsage = when (parcel.readInt()) {
                        // A flag of 0 means no value follows, so only one int is consumed. Any
                        // other flag is followed by a value int, and any nonzero value becomes
                        // true.
                        0 -> null
                        else -> parcel.readInt() != 0
                    },
                    mainCategories = parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<FaceEditorDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton, parcelled as one placeholder int.
     */
    object BgBlurDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BgBlurDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): BgBlurDeepLinkData {
                parcel.readInt()
                return BgBlurDeepLinkData
            }

            override fun newArray(size: Int): Array<BgBlurDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries one nullable filterId, written and read as a single string.
     */
    data class LightFxDeepLinkData(
        val filterId: String? = null,
    ) : DeepLinkResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(filterId)
        }

        companion object CREATOR : Parcelable.Creator<LightFxDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): LightFxDeepLinkData {
                return LightFxDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<LightFxDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries one nullable styleId. Null is encoded by writeString itself, so no presence flag is
     * needed.
     */
    data class MagicDeepLinkData(
        val styleId: String? = null,
    ) : DeepLinkResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(styleId)
        }

        companion object CREATOR : Parcelable.Creator<MagicDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): MagicDeepLinkData {
                return MagicDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<MagicDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. Its placeholder write and read must remain paired.
     */
    object MakeUpDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MakeUpDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): MakeUpDeepLinkData {
                parcel.readInt()
                return MakeUpDeepLinkData
            }

            override fun newArray(size: Int): Array<MakeUpDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries one nullable itemId, parcelled as a single string.
     */
    data class AiEffectsDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(itemId)
        }

        companion object CREATOR : Parcelable.Creator<AiEffectsDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): AiEffectsDeepLinkData {
                return AiEffectsDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<AiEffectsDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * An Int cannot encode absence by itself, so a presence flag is written first. mirrorId = 5
     * writes [1, 5], mirrorId = 0 writes [1, 0] and reads back as 0, and null writes only [0].
     */
    data class MirrorDeepLinkData(
        val mirrorId: Int? = null,
    ) : DeepLinkResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            when (mirrorId) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    // The value is written only after the flag 1, so on this path the reader
                    // consumes exactly two ints.
                    dest.writeInt(mirrorId)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<MirrorDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): MirrorDeepLinkData {
                return MirrorDeepLinkData(
                    when (parcel.readInt()) {
                        // A flag of 0 yields null without reading further. Any other flag makes
                        // the next int the id, including 0 and negative values.
                        0 -> null
                        else -> parcel.readInt()
                    }
                )
            }

            override fun newArray(size: Int): Array<MirrorDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is a plain class with no fields. Each restore builds a new object that equals only
     * itself, unlike the singleton objects.
     */
    class HairColorDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<HairColorDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): HairColorDeepLinkData {
                parcel.readInt()
                // The placeholder int is consumed before constructing, which keeps the Parcel
                // position aligned with the single int written.
                return HairColorDeepLinkData()
            }

            override fun newArray(size: Int): Array<HairColorDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * tab defaults to SPIRAL and is never null, so it is always written by name. The two Boolean
     * fields each use the flag-then-value tri-state encoding.
     */
    data class SegmentationDeepLinkData(
        val tab: DeepLinkSegmentationType = DeepLinkSegmentationType.SPIRAL,
        val spiralId: String? = null,
        val backgroundId: String? = null,
        val hasMotion: Boolean? = null,
        val hasBlur: Boolean? = null,
    ) : DeepLinkResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // tab goes first as its constant name. The reader applies !! and then valueOf, so a
            // missing or unknown name throws instead of falling back to SPIRAL.
            dest.writeString(tab.name)
            dest.writeString(spiralId)
            dest.writeString(backgroundId)
            // For example, hasMotion = true and hasBlur = null write the ints 1, 1, 0 after the
            // three strings. That is two ints for the present value and one for the absent one.
            when (hasMotion) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeInt(if (hasMotion) 1 else 0)
                }
            }
            // The hasBlur pair starts only after the whole hasMotion pair. The reader must finish
            // hasMotion before reading this flag.
            when (hasBlur) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeInt(if (hasBlur) 1 else 0)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<SegmentationDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): SegmentationDeepLinkData {
                // The argument order here is both the constructor order and the read order, and it
                // matches writeToParcel field by field.
                return SegmentationDeepLinkData(
                    tab = DeepLinkSegmentationType.valueOf(parcel.readString()!!),
                    spiralId = parcel.readString(),
                    backgroundId = parcel.readString(),
                    hasMotion = when (parcel.readInt()) {
                        // A flag of 0 consumes one int and gives null. Otherwise a second int is
                        // read, and any nonzero value becomes true.
                        0 -> null
                        else -> parcel.readInt() != 0
                    },
                    hasBlur = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt() != 0
                    }
                )
            }

            override fun newArray(size: Int): Array<SegmentationDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton, parcelled as one placeholder int.
     */
    object ColorSessionDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ColorSessionDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): ColorSessionDeepLinkData {
                parcel.readInt()
                return ColorSessionDeepLinkData
            }

            override fun newArray(size: Int): Array<ColorSessionDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * tab defaults to OVERLAY and is required. The three ids are optional strings written after it
     * in declaration order.
     */
    data class DripDeepLinkData(
        val tab: DeepLinkDripType = DeepLinkDripType.OVERLAY,
        val dripId: String? = null,
        val backgroundId: String? = null,
        val colorId: String? = null,
    ) : DeepLinkResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum travels as its name, so renaming a constant changes the string that is
            // written. The reader's valueOf then accepts only the current names.
            dest.writeString(tab.name)
            dest.writeString(dripId)
            dest.writeString(backgroundId)
            dest.writeString(colorId)
        }

        companion object CREATOR : Parcelable.Creator<DripDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): DripDeepLinkData {
                // Reads tab first, with !! and valueOf, then the three nullable ids in the same
                // order as writeToParcel.
                return DripDeepLinkData(
                    tab = DeepLinkDripType.valueOf(parcel.readString()!!),
                    dripId = parcel.readString(),
                    backgroundId = parcel.readString(),
                    colorId = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<DripDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * tab defaults to FILTER. The three ids follow it, and any of them can be null independently.
     */
    data class FilterDeepLinkData(
        val tab: DeepLinkFilterType = DeepLinkFilterType.FILTER,
        val filterId: String? = null,
        val glitchId: String? = null,
        val overlayId: String? = null,
    ) : DeepLinkResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tab.name)
            dest.writeString(filterId)
            dest.writeString(glitchId)
            dest.writeString(overlayId)
        }

        companion object CREATOR : Parcelable.Creator<FilterDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): FilterDeepLinkData {
                // Named arguments keep the read order visible: tab, filterId, glitchId, then
                // overlayId, exactly as written.
                return FilterDeepLinkData(
                    tab = DeepLinkFilterType.valueOf(parcel.readString()!!),
                    filterId = parcel.readString(),
                    glitchId = parcel.readString(),
                    overlayId = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<FilterDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. Restoring it returns this instance.
     */
    object ColorEffectDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ColorEffectDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): ColorEffectDeepLinkData {
                parcel.readInt()
                return ColorEffectDeepLinkData
            }

            override fun newArray(size: Int): Array<ColorEffectDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton, parcelled as one placeholder int.
     */
    object ColorSplashDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ColorSplashDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): ColorSplashDeepLinkData {
                parcel.readInt()
                return ColorSplashDeepLinkData
            }

            override fun newArray(size: Int): Array<ColorSplashDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries one nullable filterId, written and read as a single string.
     */
    data class PopArtDeepLinkData(
        val filterId: String? = null,
    ) : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(filterId)
        }

        companion object CREATOR : Parcelable.Creator<PopArtDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): PopArtDeepLinkData {
                return PopArtDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<PopArtDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. One int is written and one int is consumed.
     */
    object CollageDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CollageDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): CollageDeepLinkData {
                parcel.readInt()
                return CollageDeepLinkData
            }

            override fun newArray(size: Int): Array<CollageDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. The restored value is this same object.
     */
    object BodyEditorDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BodyEditorDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): BodyEditorDeepLinkData {
                parcel.readInt()
                return BodyEditorDeepLinkData
            }

            override fun newArray(size: Int): Array<BodyEditorDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton, parcelled as one placeholder int.
     */
    object BgEraserDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BgEraserDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): BgEraserDeepLinkData {
                parcel.readInt()
                return BgEraserDeepLinkData
            }

            override fun newArray(size: Int): Array<BgEraserDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is a plain field-less class, so each restore yields a distinct instance. Comparing two
     * instances with == is false unless they are the same reference.
     */
    class EnhancementDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<EnhancementDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): EnhancementDeepLinkData {
                parcel.readInt()
                return EnhancementDeepLinkData()
            }

            override fun newArray(size: Int): Array<EnhancementDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. It writes a placeholder int and returns itself on read.
     */
    object ToonifyDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ToonifyDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): ToonifyDeepLinkData {
                parcel.readInt()
                return ToonifyDeepLinkData
            }

            override fun newArray(size: Int): Array<ToonifyDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton, parcelled as one placeholder int.
     */
    object SketchDeepLinkData : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SketchDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): SketchDeepLinkData {
                parcel.readInt()
                return SketchDeepLinkData
            }

            override fun newArray(size: Int): Array<SketchDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    object CollageBlurDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CollageBlurDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): CollageBlurDeepLinkData {
                parcel.readInt()
                return CollageBlurDeepLinkData
            }

            override fun newArray(size: Int): Array<CollageBlurDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only text is required; the other nine fields are optional strings. All ten are written in
     * declaration order and read back positionally.
     */
    data class TextDeepLinkData(
        val text: String,
        val fontId: String? = null,
        val colorId: String? = null,
        val strokeColorId: String? = null,
        val backgroundColorId: String? = null,
        val shadowColorId: String? = null,
        val shadow: String? = null,
        val shadowX: String? = null,
        val shadowY: String? = null,
        val alignment: String? = null
    ) : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // text is written first and the reader asserts it with !!, so a null at this position
            // throws NullPointerException.
            dest.writeString(text)
            // Every later field relies on position alone. Adding or moving a write without the
            // matching reader change would shift every following value by one slot.
            dest.writeString(fontId)
            dest.writeString(colorId)
            dest.writeString(strokeColorId)
            dest.writeString(backgroundColorId)
            dest.writeString(shadowColorId)
            dest.writeString(shadow)
            dest.writeString(shadowX)
            dest.writeString(shadowY)
            dest.writeString(alignment)
        }

        companion object CREATOR : Parcelable.Creator<TextDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): TextDeepLinkData {
                // The ten readString calls map one to one, by position, onto the constructor
                // parameters from text through alignment.
                return TextDeepLinkData(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TextDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries one nullable itemId, parcelled as a single string.
     */
    data class PosterDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(itemId)
        }

        companion object CREATOR : Parcelable.Creator<PosterDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): PosterDeepLinkData {
                return PosterDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<PosterDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton. The write of 1 and the discarding read form a matched pair.
     */
    object StickerDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StickerDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): StickerDeepLinkData {
                parcel.readInt()
                return StickerDeepLinkData
            }

            override fun newArray(size: Int): Array<StickerDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload-free singleton, parcelled as one placeholder int.
     */
    object PIPDeepLinkData : DeepLinkResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PIPDeepLinkData> {

            override fun createFromParcel(parcel: Parcel): PIPDeepLinkData {
                parcel.readInt()
                return PIPDeepLinkData
            }

            override fun newArray(size: Int): Array<PIPDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Keeps the raw deep link string together with its DeepLinkObject, for links that match none
     * of the other destinations.
     */
    data class UndefinedDeepLinkData(
        val deepLinkUrl: String,
        val deepLinkObject: DeepLinkObject
    ) : DeepLinkResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(deepLinkUrl)
            // DeepLinkObject writes its fields directly into this Parcel instead of going through
            // writeParcelable, so no class name precedes them. The reader must therefore call
            // DeepLinkObject's CREATOR directly.
            deepLinkObject.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<UndefinedDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): UndefinedDeepLinkData {
                // Reads deepLinkUrl first, then lets DeepLinkObject.CREATOR consume exactly the
                // bytes its writeToParcel produced. These two calls have to change together.
                return UndefinedDeepLinkData(
                    parcel.readString()!!,
                    DeepLinkObject.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<UndefinedDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
