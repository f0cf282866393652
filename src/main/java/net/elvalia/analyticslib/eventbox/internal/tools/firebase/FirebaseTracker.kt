/*
 * The Firebase Analytics tool's slot in Tools. No code of the app reports to Firebase Analytics
 * (EventBox reports to the analytics endpoint and AppsFlyer), so nothing asks it for anything and
 * it has no members.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.firebase

class FirebaseTracker
