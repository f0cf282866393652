/*
 * Keeps one string in a preferences DataStore through Context extensions: readSticker streams it
 * as a Flow, and writeSticker replaces it inside an edit transaction.
 */
package com.elvalia.cosplaylib.sticker.extensions

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val Context.stickerDataStore by preferencesDataStore(
    name = "sticker_pref_11"
)

/**
 * Emits an empty string until a value is written, so unset and empty look alike to callers.
 */
fun Context.readSticker(): Flow<String> =
    stickerDataStore.data.map { preferences ->
        preferences[stringPreferencesKey("sticker_pref_11")] ?: ""
    }

suspend fun Context.writeSticker(value: String) {
    stickerDataStore.edit { preferences ->
        preferences[stringPreferencesKey("sticker_pref_11")] = value
    }
}

/** The stored packs' JSON, read for the given context. */
@JvmName("readStickerOf")
fun readSticker(context: Context): Flow<String> = context.readSticker()
