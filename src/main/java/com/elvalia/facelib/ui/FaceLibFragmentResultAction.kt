/*
 * Describes what the Face Library fragment reports back: an applied image path, a paywall request
 * or a cancel. Each subtype implements Parcelable by hand with its own CREATOR, and each reader
 * consumes exactly what its writer wrote. Paywall requests nest a second sealed hierarchy,
 * PaywallData, which ShowPaywall writes as a Parcelable so that the concrete subtype is restored
 * on read.
 */
package com.elvalia.facelib.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Because the subtypes are sealed here, a when over an action covers all cases without an else
 * branch.
 */
sealed class FaceLibFragmentResultAction : Parcelable {

    /**
     * Reading back assumes a non-null path, which the non-null property guarantees at write time.
     */
    data class ApplyClicked(val imageFilePath: String) : FaceLibFragmentResultAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageFilePath)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ApplyClicked> {
            override fun createFromParcel(parcel: Parcel): ApplyClicked {
                return ApplyClicked(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ApplyClicked?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ShowPaywall(val paywallData: PaywallData) : FaceLibFragmentResultAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeParcelable stores the concrete PaywallData class name ahead of its fields,
            // which is how readParcelable picks Process, ProcessLimitPro, FilterLimitPro or
            // EditFilter on the way back.
            parcel.writeParcelable(paywallData, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ShowPaywall> {
            override fun createFromParcel(parcel: Parcel): ShowPaywall {
                // This class's loader resolves the PaywallData subtype named in the parcel. A null
                // entry fails on the !!.
                return ShowPaywall(
                    parcel.readParcelable(ShowPaywall::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ShowPaywall?> {
                return arrayOfNulls(size)
            }
        }

        sealed class PaywallData : Parcelable {

            class Process : PaywallData() {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Process has no fields, so it writes a placeholder int that carries no data.
                    // createFromParcel reads the int back so that reads stay aligned with writes.
                    parcel.writeInt(1)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Process> {
                    override fun createFromParcel(parcel: Parcel): Process {
                        parcel.readInt()
                        return Process()
                    }

                    override fun newArray(size: Int): Array<Process?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            class ProcessLimitPro : PaywallData() {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<ProcessLimitPro> {
                    override fun createFromParcel(parcel: Parcel): ProcessLimitPro {
                        // Discards the placeholder int, as Process does.
                        parcel.readInt()
                        return ProcessLimitPro()
                    }

                    override fun newArray(size: Int): Array<ProcessLimitPro?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * filterId may be null, and writeString and readString carry the null through, so a
             * FilterLimitPro without an id is restored without one.
             */
            class FilterLimitPro(val filterId: String?) : PaywallData() {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(filterId)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<FilterLimitPro> {
                    override fun createFromParcel(parcel: Parcel): FilterLimitPro {
                        return FilterLimitPro(parcel.readString())
                    }

                    override fun newArray(size: Int): Array<FilterLimitPro?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Parcels exactly like FilterLimitPro, so only the class name stored by
             * writeParcelable tells the two apart.
             */
            class EditFilter(val filterId: String?) : PaywallData() {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(filterId)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<EditFilter> {
                    override fun createFromParcel(parcel: Parcel): EditFilter {
                        return EditFilter(parcel.readString())
                    }

                    override fun newArray(size: Int): Array<EditFilter?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * This is a plain class, not a data class, so two CancelClicked instances are equal only when
     * they are the same instance. It parcels a placeholder int, as Process does.
     */
    class CancelClicked : FaceLibFragmentResultAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CancelClicked> {
            override fun createFromParcel(parcel: Parcel): CancelClicked {
                parcel.readInt()
                return CancelClicked()
            }

            override fun newArray(size: Int): Array<CancelClicked?> {
                return arrayOfNulls(size)
            }
        }
    }
}
