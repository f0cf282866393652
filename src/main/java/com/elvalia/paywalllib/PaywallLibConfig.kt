/*
 * What the app tells the paywall library at start: the default products of each paywall and how
 * often the tricky paywall's vertical text animation repeats. HairApp stores it in PaywallGlobals.
 */
package com.elvalia.paywalllib

class PaywallLibConfig(
    reminderProduct: PaywallProductInfo.ReminderPaywallProductInfo? = null,
    hiddenProductInfo: PaywallProductInfo.HiddenPaywallProductInfo? = null,
    val trickyPaywallProductInfo: PaywallProductInfo.TrickyPaywallProductInfo? = null,
    val modernPaywallProductInfo: PaywallProductInfo.ModernPaywallProductInfo? = null,
    val socialProofPaywallProductInfo: PaywallProductInfo.SocialProofPaywallProductInfo? = null,
    val numberOfVerticalTextAnimationRepeats: Int = 0
) {
    val reminderPaywallProductInfo = reminderProduct

    val hiddenPaywallProductInfo = hiddenProductInfo
}
