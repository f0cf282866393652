/*
 * The yearly steps paywall takes the same arguments as the weekly one (destination, uploadArg,
 * correlationId): StepTwoDirections' ActionStep2ToYearlyPaywall writes the same keys.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

typealias PaywallDialogStepsYearlyFragmentArgs = PaywallDialogStepsFragmentArgs
