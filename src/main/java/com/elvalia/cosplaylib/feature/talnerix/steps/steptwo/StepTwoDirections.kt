/*
 * Describes every navigation action that leaves the second avatar step. Each nested class pairs a
 * fixed action id with the arguments its destination reads. Navigation code hands an instance to
 * the androidx Navigation controller, which reads actionId and then arguments. The getter builds a
 * new Bundle on every read, so the values always reflect the instance's fields. Fields with
 * constant initialisers, such as request keys, page count and correlationId, are not set by
 * callers. Every instance carries them into the Bundle and into equals and hashCode.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.steps.model.ExistingConsumableFlow
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.consumable.data.ConsumablePaywallData
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType

import java.io.Serializable

import res.Id

/**
 * Only a namespace for the action classes: it holds no state, and nothing is constructed from it.
 */
class StepTwoDirections {
    /**
     * Action to the consumable paywall, carrying nullable paywall data plus a fixed request key.
     */
    class ActionStep2ToConsumablePaywallNav(
        val paywallData: ConsumablePaywallData?
    ) : NavDirections {
        val requestId: String = "REQUEST_KEY_STEPS_PAYWALL"
        override val actionId: Int = Id.action_step2_to_consumable_paywall_nav
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the declared class, not on the runtime value, so every
                // instance takes the same branch. A null paywallData still takes it, and the
                // nullable cast stores a null entry. If ConsumablePaywallData implemented neither
                // interface, every read of arguments would throw.
                if (Parcelable::class.java.isAssignableFrom(ConsumablePaywallData::class.java)) {
                    result.putParcelable("paywallData", paywallData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ConsumablePaywallData::class.java)) {
                    result.putSerializable("paywallData", paywallData as Serializable?)
                } else {
                    throw UnsupportedOperationException(ConsumablePaywallData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The Bundle key is spelled "requestID", unlike the property name, so the
                // destination must read that exact spelling.
                result.putString("requestID", this.requestId)
                return result
            }

        /**
         * requestId is the same constant in every instance, so in practice two actions are equal
         * exactly when their paywallData are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStep2ToConsumablePaywallNav) return false
            if (paywallData != other.paywallData) return false
            if (this.requestId != other.requestId) return false
            return true
        }

        override fun hashCode(): Int {
            // Classic 31-multiplier fold: a null paywallData contributes 0, giving 31*0 +
            // requestId.hashCode().
            var result = paywallData?.hashCode() ?: 0
            result = 31 * result + this.requestId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionStep2ToConsumablePaywallNav(paywallData=$paywallData, requestID=${this.requestId})"
    }

    /**
     * Action to the paywall, carrying an optional paywall destination and a required upload
     * argument.
     */
    class ActionStep2ToPaywall(
        val destination: PaywallData?,
        val uploadArg: UploadBaseArg
    ) : NavDirections {
        /**
         * Always null here, so the "correlationId" key is written with a null string value, yet it
         * still takes part in equals and hashCode.
         */
        val correlationId: String? = null
        override val actionId: Int = Id.action_step2_to_paywall
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                    result.putParcelable("destination", destination as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                    result.putSerializable("destination", destination as Serializable?)
                } else {
                    throw UnsupportedOperationException(PaywallData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    // The cast is non-null because uploadArg is a non-nullable constructor
                    // parameter, unlike destination above.
                    result.putParcelable("uploadArg", this.uploadArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    result.putSerializable("uploadArg", this.uploadArg as Serializable)
                } else {
                    throw UnsupportedOperationException(UploadBaseArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("correlationId", this.correlationId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStep2ToPaywall) return false
            if (destination != other.destination) return false
            if (uploadArg != other.uploadArg) return false
            if (this.correlationId != other.correlationId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = destination?.hashCode() ?: 0
            result = 31 * result + uploadArg.hashCode()
            // A null correlationId adds 0 after the final multiply, so the hash is
            // 31*(31*h(destination) + h(uploadArg)).
            result = 31 * result + (this.correlationId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ActionStep2ToPaywall(destination=$destination, uploadArg=$uploadArg, correlationId=${this.correlationId})"
    }

    /**
     * Same arguments and keys as ActionStep2ToPaywall, but a different action id. Because equals
     * requires this exact class, an instance of one never equals an instance of the other.
     */
    class ActionStep2ToYearlyPaywall(
        val destination: PaywallData?,
        val uploadArg: UploadBaseArg
    ) : NavDirections {
        val correlationId: String? = null
        override val actionId: Int = Id.action_step2_to_yearly_paywall
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                    result.putParcelable("destination", destination as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                    result.putSerializable("destination", destination as Serializable?)
                } else {
                    throw UnsupportedOperationException(PaywallData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    result.putParcelable("uploadArg", this.uploadArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    result.putSerializable("uploadArg", this.uploadArg as Serializable)
                } else {
                    throw UnsupportedOperationException(UploadBaseArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("correlationId", this.correlationId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStep2ToYearlyPaywall) return false
            if (destination != other.destination) return false
            if (uploadArg != other.uploadArg) return false
            if (this.correlationId != other.correlationId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = destination?.hashCode() ?: 0
            result = 31 * result + uploadArg.hashCode()
            result = 31 * result + (this.correlationId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ActionStep2ToYearlyPaywall(destination=$destination, uploadArg=$uploadArg, correlationId=${this.correlationId})"
    }

    /**
     * Action to the edit-person screen, carrying the required upload argument and an optional
     * existing consumable flow.
     */
    class ActionSteps2ToEditPerson(
        val uploadArg: UploadBaseArg,
        val existingProduct: ExistingConsumableFlow?
    ) : NavDirections {
        override val actionId: Int = Id.action_steps2_to_edit_person
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    result.putParcelable("uploadArg", this.uploadArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    result.putSerializable("uploadArg", this.uploadArg as Serializable)
                } else {
                    throw UnsupportedOperationException(UploadBaseArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // existingProduct is nullable, so the nullable cast writes a null entry when no
                // flow is given.
                if (Parcelable::class.java.isAssignableFrom(ExistingConsumableFlow::class.java)) {
                    result.putParcelable("existingProduct", this.existingProduct as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ExistingConsumableFlow::class.java)) {
                    result.putSerializable(
                        "existingProduct",
                        this.existingProduct as Serializable?
                    )
                } else {
                    throw UnsupportedOperationException(ExistingConsumableFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // This action adds no request or correlation key, so the Bundle holds only these
                // two entries.
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSteps2ToEditPerson) return false
            if (uploadArg != other.uploadArg) return false
            if (existingProduct != other.existingProduct) return false
            return true
        }

        override fun hashCode(): Int {
            var result = uploadArg.hashCode()
            result = 31 * result + (existingProduct?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ActionSteps2ToEditPerson(uploadArg=$uploadArg, existingProduct=$existingProduct)"
    }

    /**
     * Action to the paywall-limit screen, whose only argument is the optional paywall destination.
     */
    class ActionSteps2ToPaywallLimit(
        val destination: PaywallData?
    ) : NavDirections {
        override val actionId: Int = Id.action_steps2_to_paywall_limit
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                    result.putParcelable("destination", destination as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                    result.putSerializable("destination", destination as Serializable?)
                } else {
                    throw UnsupportedOperationException(PaywallData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSteps2ToPaywallLimit) return false
            if (destination != other.destination) return false
            return true
        }

        /**
         * With a single field, the hash is just destination's hash, or 0 when it is null.
         */
        override fun hashCode(): Int = destination?.hashCode() ?: 0

        override fun toString(): String = "ActionSteps2ToPaywallLimit(destination=$destination)"
    }

    /**
     * Action to the gallery, requesting multiple selection with an optional face-detection
     * configuration and fixed result keys.
     */
    class ActionStepsToGalleryNav(
        selectionType: GallerySelectionType.Multiple,
        val faceDetectionConfig: FaceDetectionConfig?
    ) : NavDirections {
        /**
         * The constructor accepts only the Multiple variant, but the value is stored as the wider
         * GallerySelectionType. That is the type the Parcelable/Serializable check below inspects.
         */
        val selectionType: GallerySelectionType = selectionType
        /**
         * Fixed at 50 for every instance and written under KEY_GALLERY_PAGE_COUNT; callers cannot
         * change it.
         */
        val pageCount: Int = 50
        /**
         * The observe key and the bundle key hold the same string and are written under two
         * separate Bundle keys.
         */
        val resultObserveKey: String = "Fragment_GALLERY_REQUEST_KEY_STEPS"
        val resultBundleKey: String = "Fragment_GALLERY_REQUEST_KEY_STEPS"
        override val actionId: Int = Id.action_steps_to_gallery_nav
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(GallerySelectionType::class.java)) {
                    result.putParcelable("KEY_GALLERY_SELECTION_TYPE", selectionType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GallerySelectionType::class.java)) {
                    result.putSerializable("KEY_GALLERY_SELECTION_TYPE", selectionType as Serializable)
                } else {
                    throw UnsupportedOperationException(GallerySelectionType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The primitive and string entries need no interface check, so they are written
                // directly between the two checked objects.
                result.putInt("KEY_GALLERY_PAGE_COUNT", this.pageCount)
                result.putString("FRAGMENT_RESULT_OBSERVE_KEY", this.resultObserveKey)
                result.putString("FRAGMENT_RESULT_BUNDLE_KEY", this.resultBundleKey)
                if (Parcelable::class.java.isAssignableFrom(FaceDetectionConfig::class.java)) {
                    // A null faceDetectionConfig is stored as a null entry under this key rather
                    // than being left out.
                    result.putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG", faceDetectionConfig as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FaceDetectionConfig::class.java)) {
                    result.putSerializable("KEY_GALLERY_FACE_DETECTION_CONFIG", faceDetectionConfig as Serializable?)
                } else {
                    throw UnsupportedOperationException(FaceDetectionConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStepsToGalleryNav) return false
            if (selectionType != other.selectionType) return false
            // The constant fields are compared too, so equality in practice depends only on
            // selectionType and faceDetectionConfig.
            if (this.pageCount != other.pageCount) return false
            if (this.resultObserveKey != other.resultObserveKey) return false
            if (this.resultBundleKey != other.resultBundleKey) return false
            if (faceDetectionConfig != other.faceDetectionConfig) return false
            return true
        }

        override fun hashCode(): Int {
            var result = selectionType.hashCode()
            // pageCount is folded in as its int value directly, because an Int's hash is itself.
            result = 31 * result + this.pageCount
            result = 31 * result + this.resultObserveKey.hashCode()
            result = 31 * result + this.resultBundleKey.hashCode()
            result = 31 * result + (faceDetectionConfig?.hashCode() ?: 0)
            return result
        }

        /**
         * The labels are the Bundle keys with underscores removed, not the property names.
         */
        override fun toString(): String =
            "ActionStepsToGalleryNav(KEYGALLERYSELECTIONTYPE=$selectionType, KEYGALLERYPAGECOUNT=${this.pageCount}, FRAGMENTRESULTOBSERVEKEY=${this.resultObserveKey}, FRAGMENTRESULTBUNDLEKEY=${this.resultBundleKey}, KEYGALLERYFACEDETECTIONCONFIG=$faceDetectionConfig)"
    }

    /**
     * Factories for the actions above, one per action, as the screen calls them.
     */
    companion object {
        fun actionStep2ToConsumablePaywallNav(paywallData: ConsumablePaywallData?): NavDirections =
            ActionStep2ToConsumablePaywallNav(paywallData)

        fun actionStep2ToPaywall(destination: PaywallData?, uploadArg: UploadBaseArg): NavDirections =
            ActionStep2ToPaywall(destination, uploadArg)

        fun actionStep2ToYearlyPaywall(destination: PaywallData?, uploadArg: UploadBaseArg): NavDirections =
            ActionStep2ToYearlyPaywall(destination, uploadArg)

        fun actionSteps2ToEditPerson(uploadArg: UploadBaseArg, existingProduct: ExistingConsumableFlow?): NavDirections =
            ActionSteps2ToEditPerson(uploadArg, existingProduct)

        fun actionSteps2ToPaywallLimit(paywallData: PaywallData?): NavDirections =
            ActionSteps2ToPaywallLimit(paywallData)

        /** The action posts the gallery result under its own fixed keys, the ones the screen passes. */
        fun actionStepsToGalleryNav(
            KEYGALLERYSELECTIONTYPE: GallerySelectionType.Multiple,
            FRAGMENTRESULTOBSERVEKEY: String,
            FRAGMENTRESULTBUNDLEKEY: String,
            faceDetectionConfig: FaceDetectionConfig?
        ): NavDirections = ActionStepsToGalleryNav(KEYGALLERYSELECTIONTYPE, faceDetectionConfig)
    }
}
