/*
 * The Amplitude tool's slot in Tools. The Amplitude SDK is not served here, and no code of the app
 * reports to Amplitude (EventBox reports to the analytics endpoint and AppsFlyer), so nothing asks
 * it for anything and it has no members.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

class AmplitudeApi
