/*
 * The hidden paywall's merged callback under the name the app registers for the reviewer's
 * reminder paywall result (its kind 1 pops the paywall and opens the color analysis).
 */
package com.elvalia.paywalllib.paywalls.hidden

internal typealias ReviewerSubscriptionCallback = HiddenPaywallCallback
