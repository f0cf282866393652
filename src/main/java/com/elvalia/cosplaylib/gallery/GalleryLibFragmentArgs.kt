/*
 * Decodes the gallery wrapper's navigation arguments from a Bundle into a typed data class and
 * rejects a bundle that lacks any of the five keys. fromBundle reads the keys in declaration order
 * and throws on the first missing one. So a bundle that lacks both the page count and the observe
 * key reports only the page count.
 */
package com.elvalia.cosplaylib.gallery

import android.os.Bundle
import android.os.Parcelable
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import java.io.Serializable

/** Args for the gallery fragment.  */
internal data class GalleryLibFragmentArgs(
    val KEYGALLERYSELECTIONTYPE: GallerySelectionType,
    val KEYGALLERYPAGECOUNT: Int,
    val FRAGMENTRESULTOBSERVEKEY: String,
    val FRAGMENTRESULTBUNDLEKEY: String,
    val KEYGALLERYFACEDETECTIONCONFIG: FaceDetectionConfig?
) {

    companion object {
        /** Decode arguments from a bundle.  */
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryLibFragmentArgs {
            // Sets the class loader so that parcelable values from the gallery library can be
            // unmarshalled when bundle.get reads them.
            bundle.classLoader = GalleryLibFragmentArgs::class.java.classLoader
            val parcelableData: GallerySelectionType = if (!bundle.containsKey(
                    "KEY_GALLERY_SELECTION_TYPE"
                )
            ) {
                throw IllegalArgumentException("Required argument \"KEY_GALLERY_SELECTION_TYPE\" is missing and does not have an android:defaultValue")
            } else {
                // A runtime check on the declared type, not on the stored value: it throws
                // UnsupportedOperationException only if GallerySelectionType is neither Parcelable
                // nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(GallerySelectionType::class.java)
                    && !Serializable::class.java.isAssignableFrom(GallerySelectionType::class.java)
                ) {
                    throw UnsupportedOperationException(
                        GallerySelectionType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null throws IllegalArgumentException, and a
                // value of another type fails the cast with ClassCastException.
                bundle.get("KEY_GALLERY_SELECTION_TYPE") as GallerySelectionType?
                    ?: throw IllegalArgumentException("Argument \"KEY_GALLERY_SELECTION_TYPE\" is marked as non-null but was passed a null value.")
            }
            val pageCount: Int = if (!bundle.containsKey("KEY_GALLERY_PAGE_COUNT")) {
                throw IllegalArgumentException("Required argument \"KEY_GALLERY_PAGE_COUNT\" is missing and does not have an android:defaultValue")
            } else {
                // getInt is reached only once the key exists, so its default of 0 never stands in
                // for a missing key; a stored 3 yields pageCount 3.
                bundle.getInt("KEY_GALLERY_PAGE_COUNT")
            }

            val fragmentResultObserveKey: String = if (!bundle.containsKey("FRAGMENT_RESULT_OBSERVE_KEY")) {
                throw IllegalArgumentException("Required argument \"FRAGMENT_RESULT_OBSERVE_KEY\" is missing and does not have an android:defaultValue")
            } else {
                // Bundle.getString returns null both for a stored null and for a value that is not
                // a String, and either case throws here.
                bundle.getString("FRAGMENT_RESULT_OBSERVE_KEY")
                    ?: throw IllegalArgumentException("Argument \"FRAGMENT_RESULT_OBSERVE_KEY\" is marked as non-null but was passed a null value.")
            }

            val fragmentResultBundleKey: String = if (!bundle.containsKey("FRAGMENT_RESULT_BUNDLE_KEY")) {
                throw IllegalArgumentException("Required argument \"FRAGMENT_RESULT_BUNDLE_KEY\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getString("FRAGMENT_RESULT_BUNDLE_KEY")
                    ?: throw IllegalArgumentException("Argument \"FRAGMENT_RESULT_BUNDLE_KEY\" is marked as non-null but was passed a null value.")
            }

            // Unlike the selection type, this key must be present but its value may be null. A
            // bundle mapping KEY_GALLERY_FACE_DETECTION_CONFIG to null decodes to args with a null
            // config.
            val faceDetectionConfig: FaceDetectionConfig? = if (!bundle.containsKey("KEY_GALLERY_FACE_DETECTION_CONFIG")) {
                throw IllegalArgumentException("Required argument \"KEY_GALLERY_FACE_DETECTION_CONFIG\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(FaceDetectionConfig::class.java) && !Serializable::class.java.isAssignableFrom(
                        FaceDetectionConfig::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        FaceDetectionConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.get("KEY_GALLERY_FACE_DETECTION_CONFIG") as FaceDetectionConfig?
            }
            return GalleryLibFragmentArgs(
                parcelableData,
                pageCount,
                fragmentResultObserveKey,
                fragmentResultBundleKey,
                faceDetectionConfig
            )
        }
    }
}
