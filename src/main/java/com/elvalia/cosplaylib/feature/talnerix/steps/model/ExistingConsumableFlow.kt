/*
 * Models two kinds of existing consumable purchase that can be passed between Android components,
 * each holding a product id and an invoice token. Each subclass writes its fields to a Parcel by
 * hand and reads them back through its own CREATOR in the same order.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable state of a flow for an existing consumable product.
 */
sealed class ExistingConsumableFlow : Parcelable {

    /**
     * Data class to hold purchase information of a product.
     *
     * @property productId The product identifier.
     * @property invoiceToken The invoice token.
     */
    data class ExistingEntity(
        val productId: String,
        val invoiceToken: String,
    ) : ExistingConsumableFlow() {

        override fun describeContents(): Int = 0

        /**
         * Writes productId first, then invoiceToken. createFromParcel reads them in this order, so
         * swapping these lines would swap the fields on restore.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(productId)
            dest.writeString(invoiceToken)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Android looks up by name when
             * rebuilding the object from a Parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ExistingEntity> =
                object : Parcelable.Creator<ExistingEntity> {
                    // The non-null assertions throw if the parcel holds null where a string was
                    // written.
                    override fun createFromParcel(parcel: Parcel): ExistingEntity =
                        ExistingEntity(
                            productId = parcel.readString()!!,
                            invoiceToken = parcel.readString()!!,
                        )

                    override fun newArray(size: Int): Array<ExistingEntity?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Data class to hold purchase information of a product.
     *
     * @property productId The product identifier.
     * @property invoiceToken The invoice token.
     */
    data class ExistingToken(
        val productId: String,
        val invoiceToken: String,
    ) : ExistingConsumableFlow() {

        override fun describeContents(): Int = 0

        /**
         * This uses the same layout as ExistingEntity. Only the CREATOR used decides which class
         * is rebuilt.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(productId)
            dest.writeString(invoiceToken)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExistingToken> =
                object : Parcelable.Creator<ExistingToken> {
                    override fun createFromParcel(parcel: Parcel): ExistingToken =
                        ExistingToken(
                            productId = parcel.readString()!!,
                            invoiceToken = parcel.readString()!!,
                        )

                    override fun newArray(size: Int): Array<ExistingToken?> = arrayOfNulls(size)
                }
        }
    }
}
