/*
 * Loads stored sticker pack data as JSON, parses it with Gson into a StickerPackHolder and returns
 * the first pack whose identifier matches. Pack creation takes the names of saved sticker images
 * and the tray image and passes them on to onCreateStickerHelper.
 */
package com.elvalia.cosplaylib.sticker

import android.app.Activity
import com.google.gson.Gson
import com.elvalia.cosplaylib.sticker.data.StickerPack
import com.elvalia.cosplaylib.sticker.data.StickerPackHolder
import com.elvalia.cosplaylib.sticker.extensions.readSticker
import image.BitmapSaveResult
import kotlinx.coroutines.flow.first

class WhatAppSharer(
    private val activity: Activity,
    private val gson: Gson
) {

    suspend fun getStickerPackIfExist(): StickerPack? {

        val identifier: String? = null

        // A missing or unparsable stored value is treated as "no pack".
        return (try {
            // Only the first value emitted by the flow is read, so later updates are not awaited.
            val rawData = readSticker(activity).first()
            val stickerList = gson.fromJson(rawData.toString(), StickerPackHolder::class.java)
            stickerList
        } catch (e: Exception) {
            null
        })?.stickerPacks?.firstOrNull {
            // The match is case-sensitive, and the first matching pack wins over any duplicates.
            it.identifier.equals(identifier, ignoreCase = false)
        }
    }


    private suspend fun addStickerPack(
        result: List<BitmapSaveResult>,
        trayImageResult: BitmapSaveResult,
        identifier: String,
        name: String,
    ) = run {
        // Only images that were actually saved are added to the pack.
        val stickerList = ArrayList(result.mapNotNull { it.savedName })
        // The tray image must have a saved name, or the non-null assertion throws before the
        // helper runs.
        onCreateStickerHelper(
            stickerList,
            trayImageResult.savedName!!,
            identifier,
            name,
        )
    }
}
