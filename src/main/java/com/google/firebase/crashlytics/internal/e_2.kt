/*
 * Turns each assignment in a c_2 rollouts state into a b_2 record and hands the list to the o_2
 * passed at construction. The mapping is lazy and runs only at toList. The list then goes to a.f.b
 * while a.f's lock is held. Only a true result leads to reading a.f.a() and passing an m_2 built
 * from it to a.b.a.
 */
package com.google.firebase.crashlytics.internal

import android.util.Log
import o9.b_2
import o9.k_2
import o9.m_2
import o9.o_2
import ua.c_2
import ua.f_2

class e_2(
    userMetadata: o_2
) : f_2 {
    @JvmField
    val a: o_2 = userMetadata

    override fun a(rolloutsState: c_2) {
        val devStateList = rolloutsState.a.iterator()
        val prodStateList = devStateList.asSequence().map { rolloutAssignment ->
            val rolloutId = rolloutAssignment.c()
            val parameterKey = rolloutAssignment.a()
            val parameterValue = rolloutAssignment.b()
            val variantId = rolloutAssignment.e()
            val templateVersion = rolloutAssignment.d()
            // parameter values are cut to 256 characters
            val storedValue = if (parameterValue.length > 256) parameterValue.substring(0, 256) else parameterValue
            b_2(rolloutId, parameterKey, storedValue, variantId, templateVersion)
        }
        val filteredRollouts: List<k_2> = prodStateList.toList()
        synchronized(a.f) {
            if (a.f.b(filteredRollouts)) {
                val newRolloutsState = a.f.a()
                a.b.a(m_2(a, newRolloutsState))
            }
        }
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }
}
