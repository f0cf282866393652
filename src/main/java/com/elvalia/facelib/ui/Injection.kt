/*
 * Builds what the face editor's view model works with: the cloud-permission preferences, the
 * compare and gender-switch tip settings, the bitmap saver and loader, and the connectivity check.
 */
package com.elvalia.facelib.ui

import android.content.Context
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.facelib.ui.views.compare.CompareSource
import com.elvalia.facelib.ui.views.genderswap.GenderSwapSource
import com.elvalia.facelib.util.BitmapLoader2
import com.elvalia.facelib.util.NetworkManager
import com.elvalia.preferenceslib.PreferencesManager
import com.elvalia.preferenceslib.RuntimePermissionPreferences

internal object Injection {

    fun provideRuntimePermissionPreferences(context: Context): RuntimePermissionPreferences {
        if (PreferencesManager.instance == null) PreferencesManager.instance = PreferencesManager(context)
        return PreferencesManager.instance!!.permissionPreferences
    }

    fun provideFilterRepository(hostApplicationContext: Context) = CompareSource(hostApplicationContext)

    fun provideInternalBitmapSaver(context: Context) = InternalBitmapSaver(context)

    fun provideBitmapLoader(context: Context) = BitmapLoader2(context)

    fun provideUserSettings(context: Context) = GenderSwapSource(context)

    fun provideNetworkManager() = SingletonFactory(0).invoke() as NetworkManager
}
