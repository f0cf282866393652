/*
 * The paywall data a paywall destination gets under the "destination" argument, read with the
 * typed Parcelable lookup; the paywalls call it under these names.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.elvalia.cosplaylib.paywall.data.PaywallData

fun Bundle.toPaywallData(): PaywallData? = BundleCompat.getParcelable(this, "destination", PaywallData::class.java)

fun Bundle.getPaywallDataArgument(): PaywallData? = toPaywallData()

fun readPaywallData(arguments: Bundle): PaywallData? = arguments.toPaywallData()

object PaywallArgs {
    fun readPaywallData(arguments: Bundle): PaywallData? = arguments.toPaywallData()
}

object PaywallArgumentsParser {
    fun parse(arguments: Bundle): PaywallData? = arguments.toPaywallData()
}

object PaywallArguments {
    fun getPaywallData(arguments: Bundle): PaywallData? = arguments.toPaywallData()
}
