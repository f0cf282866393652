@file:JvmName("g_2")

package com.google.firebase

// Returns the default app instance.
fun a(): FirebaseApp = FirebaseApp.getInstance()
