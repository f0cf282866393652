/*
 * Whether the device is connected to a network, as the system's connectivity service reports its
 * active network.
 */
package com.elvalia.cosplaylib.core.extensions

import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean =
    context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
