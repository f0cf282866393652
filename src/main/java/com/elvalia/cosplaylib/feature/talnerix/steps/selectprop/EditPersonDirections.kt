/*
 * Describes the four actions that leave the edit-person step. Each is a data class that holds its
 * arguments and an action id. A caller builds one of these objects, and its arguments getter turns
 * the fields into a new Bundle on every read. The Bundle keys are the contract with each
 * destination, which must read back exactly the same strings.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.os.Bundle
import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.consumable.data.ConsumablePaywallData
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import java.io.Serializable
import androidx.navigation.NavDirections
import resources.R

/**
 * Holds no state of its own; it only groups the action classes, so callers write
 * EditPersonDirections.ActionEditPersonToPaywall(...) and so on.
 */
class EditPersonDirections {

    /**
     * destination may be null and uploadArg must be given. correlationId defaults to null, and
     * then the Bundle gets a null string under the correlationId key.
     */
    data class ActionEditPersonToPaywall(
            val destination: PaywallData?,
            val uploadArg: UploadBaseArg,
            val correlationId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_edit_person_to_paywall

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs at runtime on the declared class, and Parcelable wins when a
                // type is both. The safe cast lets a null destination be stored as an explicit
                // null entry rather than a missing key.
                if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                    result.putParcelable("destination", destination as? Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                    result.putSerializable("destination", destination as? Serializable)
                } else {
                    // Reached only when PaywallData is neither Parcelable nor Serializable, so
                    // every read of arguments would throw, even when destination is null.
                    throw UnsupportedOperationException(PaywallData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    // A plain cast is used because uploadArg is non-null; once the class check
                    // above has passed, it can't fail.
                    result.putParcelable("uploadArg", uploadArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    result.putSerializable("uploadArg", uploadArg as Serializable)
                } else {
                    throw UnsupportedOperationException(UploadBaseArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("correlationId", correlationId)
                return result
            }
    }

    /**
     * Takes the same arguments and writes the same keys as ActionEditPersonToPaywall, and only the
     * action id differs. The yearly destination must therefore read destination, uploadArg and
     * correlationId by those same names.
     */
    data class ActionEditPersonToYearlyPaywall(
            val destination: PaywallData?,
            val uploadArg: UploadBaseArg,
            val correlationId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_edit_person_to_yearly_paywall

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                    result.putParcelable("destination", destination as? Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                    result.putSerializable("destination", destination as? Serializable)
                } else {
                    throw UnsupportedOperationException(PaywallData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    result.putParcelable("uploadArg", uploadArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    result.putSerializable("uploadArg", uploadArg as Serializable)
                } else {
                    throw UnsupportedOperationException(UploadBaseArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("correlationId", correlationId)
                return result
            }
    }

    /**
     * When the caller passes no requestID, its default string is put into the Bundle unchanged
     * under requestID.
     */
    data class ActionEditPersonToConsumablePaywallNav(
            val paywallData: ConsumablePaywallData?,
            val requestID: String = "REQUEST_KEY_STEPS_EDIT_PERSON"
    ) : NavDirections {
        override val actionId: Int = R.id.action_edit_person_to_consumable_paywall_nav

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null paywallData ends up as an explicit null entry under paywallData, not as a
                // missing key.
                if (Parcelable::class.java.isAssignableFrom(ConsumablePaywallData::class.java)) {
                    result.putParcelable("paywallData", paywallData as? Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConsumablePaywallData::class.java)) {
                    result.putSerializable("paywallData", paywallData as? Serializable)
                } else {
                    throw UnsupportedOperationException(ConsumablePaywallData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("requestID", requestID)
                return result
            }
    }

    /**
     * The page count defaults to 50 and the face detection config to null. The selection type and
     * both fragment result keys have no default, so the caller must supply them.
     */
    data class ActionEditPersonToGalleryNav(
            val KEYGALLERYSELECTIONTYPE: GallerySelectionType.Multiple,
            val KEYGALLERYPAGECOUNT: Int = 50,
            val FRAGMENTRESULTOBSERVEKEY: String,
            val FRAGMENTRESULTBUNDLEKEY: String,
            val KEYGALLERYFACEDETECTIONCONFIG: FaceDetectionConfig? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_edit_person_to_gallery_nav

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the parent GallerySelectionType while the value is its
                // Multiple subtype. A subclass of a Parcelable or Serializable class is one as
                // well, so the cast matches the branch taken.
                if (Parcelable::class.java.isAssignableFrom(GallerySelectionType::class.java)) {
                    result.putParcelable("KEY_GALLERY_SELECTION_TYPE", KEYGALLERYSELECTIONTYPE as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GallerySelectionType::class.java)) {
                    result.putSerializable("KEY_GALLERY_SELECTION_TYPE",
                            KEYGALLERYSELECTIONTYPE as Serializable)
                } else {
                    throw UnsupportedOperationException(GallerySelectionType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Keys differ from property names: KEYGALLERYPAGECOUNT is stored under
                // KEY_GALLERY_PAGE_COUNT, so renaming a property does not change what the
                // destination reads.
                result.putInt("KEY_GALLERY_PAGE_COUNT", KEYGALLERYPAGECOUNT)
                result.putString("FRAGMENT_RESULT_OBSERVE_KEY", FRAGMENTRESULTOBSERVEKEY)
                result.putString("FRAGMENT_RESULT_BUNDLE_KEY", FRAGMENTRESULTBUNDLEKEY)
                // The config is nullable, so the safe cast stores null under its key when no
                // config was given.
                if (Parcelable::class.java.isAssignableFrom(FaceDetectionConfig::class.java)) {
                    result.putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG",
                            KEYGALLERYFACEDETECTIONCONFIG as? Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FaceDetectionConfig::class.java)) {
                    result.putSerializable("KEY_GALLERY_FACE_DETECTION_CONFIG",
                            KEYGALLERYFACEDETECTIONCONFIG as? Serializable)
                } else {
                    throw UnsupportedOperationException(FaceDetectionConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object EditPersonDirectionsFactory {
        fun editPersonToPaywallAction(destination: PaywallData?, uploadArg: UploadBaseArg): NavDirections =
            ActionEditPersonToPaywall(destination, uploadArg)

        fun editPersonToYearlyPaywallAction(destination: PaywallData?, uploadArg: UploadBaseArg): NavDirections =
            ActionEditPersonToYearlyPaywall(destination, uploadArg)

        fun editPersonToGalleryAction(
            selectionType: GallerySelectionType.Multiple,
            observeKey: String,
            bundleKey: String,
            faceDetectionConfig: FaceDetectionConfig?
        ): NavDirections = ActionEditPersonToGalleryNav(
            selectionType,
            FRAGMENTRESULTOBSERVEKEY = observeKey,
            FRAGMENTRESULTBUNDLEKEY = bundleKey,
            KEYGALLERYFACEDETECTIONCONFIG = faceDetectionConfig
        )
    }
}
