/*
 * The A/B test a paywall is shown under: the test's id and group and the user properties that
 * placed the user in it. Each paywall sends these with its analytics events; the paywalls read
 * them under the names their events use.
 */
package com.elvalia.paywalllib.common.model

import android.os.Parcel
import android.os.Parcelable

class PaywallTestData(
    val testId: String? = null,
    val testGroup: String? = null,
    val userProperties: List<Pair<String, String>>? = null
) : Parcelable {

    val params get() = userProperties
    val dataItems get() = userProperties
    val extraData get() = userProperties
    val id get() = testId
    val testName get() = testId
    val group get() = testGroup
    val variantName get() = testGroup

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(testId)
        dest.writeString(testGroup)
        dest.writeInt(userProperties?.size ?: -1)
        userProperties?.forEach {
            dest.writeString(it.first)
            dest.writeString(it.second)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaywallTestData> {
            override fun createFromParcel(source: Parcel): PaywallTestData {
                val testId = source.readString()
                val testGroup = source.readString()
                val size = source.readInt()
                val properties = if (size < 0) null else List(size) {
                    source.readString().orEmpty() to source.readString().orEmpty()
                }
                return PaywallTestData(testId, testGroup, properties)
            }

            override fun newArray(size: Int): Array<PaywallTestData?> = arrayOfNulls(size)
        }
    }
}
