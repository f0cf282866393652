/*
 * Builds a WhatsApp sticker pack from image sources and asks WhatsApp to add it. onCreateSticker
 * loads each image through Glide, squares and compresses it into a fresh folder under filesDir,
 * then switches to the main thread and calls onCreateStickerHelper with the saved file names. The
 * helper wraps those names in a StickerPack, appends it to the JSON pack list read through
 * readSticker and writes the list back with writeSticker, so the stored list grows by one pack per
 * call. Last, it checks which of the two WhatsApp packages already holds the pack and starts an
 * enable intent built by createEnableStickerPackIntent.
 *
 * Loads stored sticker pack data as JSON, parses it with Gson into a StickerPackHolder and returns
 * the first pack whose identifier matches. Pack creation takes the names of saved sticker images
 * and the tray image and passes them on to onCreateStickerHelper.
 */
package com.elvalia.cosplaylib.sticker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.google.gson.Gson
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.sticker.data.Sticker
import com.elvalia.cosplaylib.sticker.data.StickerPack
import com.elvalia.cosplaylib.sticker.data.StickerPackHolder
import com.elvalia.cosplaylib.sticker.extensions.readSticker
import com.elvalia.cosplaylib.sticker.extensions.writeSticker
import image.BitmapHelper
import image.BitmapSaveResult
import jg.AuthorityResolver
import jg.PackageInstallChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.File

class WhatAppSharer(private val activity: Activity) {

    private val gson = Gson()
    /**
     * Null until onCreateStickerHelper runs, and replaced on every call with the list it has just
     * written.
     */
    private var stickerPackHolder: StickerPackHolder? = null

    /**
     * Blocks on Glide's get() for every image, so it needs a background dispatcher, and the switch
     * to Dispatchers.Main comes only after all files are written. stickerImages must not be empty,
     * since its first element also becomes the tray image.
     */
    suspend fun onCreateSticker(
        activity: Activity,
        stickerImages: List<String>,
        trayImage: String,
        name: String, onProgress: (Int) -> Unit
    ) {

        // The timestamp suffix keeps each call's folder and pack id distinct; for example,
        // trayImage "t" at millis 5 gives "t5". The same string is both the folder name and the
        // pack id sent to WhatsApp.
        val identifier: String = "$trayImage${System.currentTimeMillis()}"

        val bitmapHelper = BitmapHelper(activity)

        val dirPath = File(activity.filesDir, identifier)
        if (!dirPath.exists()) {
            dirPath.mkdirs()
        }
        // The tray is sized 96 by 96 and each sticker 512 by 512, and fitIntoSquare is called with
        // the same sizes after Glide has scaled the image.
        val trayImageSizePx = 96
        val stickerImageSizePx = 512

        //prepare tray image
        val trayImageResult = Glide.with(activity)
            .asBitmap()
            .load(stickerImages[0])
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .override(trayImageSizePx, trayImageSizePx)
            .submit()
            .get()

        val modifiedTrayImage =
            BitmapHelper.fitIntoSquare(trayImageResult, trayImageSizePx, trayImageSizePx)

        // Only the file name, not the path, is passed on, so the pack refers to files by name
        // inside the identifier folder.
        val trayImageFileTemp = File(
            File(activity.filesDir, identifier),
            System.currentTimeMillis().toString() + ".webp"
        )

        bitmapHelper.saveCompressedBitmap(modifiedTrayImage, trayImageFileTemp, 409600L)

        val saveResultTrayImage = BitmapSaveResult(trayImageFileTemp.name)

        //now prepare other images(stickers)

        var index = 0
        val stickerSaveResults = stickerImages.map {

            // index counts from 1, so with three images onProgress receives 1, 2 and 3, each after
            // that sticker is saved.
            index = index.inc()

            val stickerImageResult = Glide.with(activity)
                .asBitmap()
                .load(it)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .override(stickerImageSizePx, stickerImageSizePx)
                .submit()
                .get()

            val modifiedStickerImage = BitmapHelper.fitIntoSquare(
                stickerImageResult,
                stickerImageSizePx,
                stickerImageSizePx
            )

            //temp local image file
            val stickerImageFileTemp = File(
                File(activity.filesDir, identifier),
                System.currentTimeMillis().toString() + ".webp"
            )

            bitmapHelper.saveCompressedBitmap(modifiedStickerImage, stickerImageFileTemp, 819200L)
            onProgress.invoke(index)
            BitmapSaveResult(stickerImageFileTemp.name)
        }

        // The helper starts activities, so it runs on the main thread, and the StickerState it
        // returns is not passed back to the caller.
        withContext(Dispatchers.Main) {
            onCreateStickerHelper(
                ArrayList(stickerSaveResults.map { bitmapSaveResult -> bitmapSaveResult.savedName }),
                saveResultTrayImage.savedName,
                identifier,
                name
            )
        }
    }

    private suspend fun onCreateStickerHelper(
        imageList: ArrayList<String>,
        trayImage: String,
        identifier: String,
        name: String
    ): StickerState {

        val stickers =
            imageList.mapTo(arrayListOf<Sticker>()) {
                Sticker(
                    it,
                    listOf("\uD83D\uDE0A")
                )
            }
        val stickerPack = StickerPack(
            identifier = identifier,
            name = name,
            publisher = activity.getString(R.string.cosplaylib_app_identifier),
            trayImageFile = trayImage,
            imageDataVersion = "1",
            avoidCache = true,
            emailAddress = activity.getString(R.string.cosplaylib_mail_link),
            publisherWebsite = activity.getString(R.string.cosplaylib_web_link),
            privacyPolicyWebsite = activity.getString(R.string.cosplaylib_policy_link),
            licenseAgreementWebsite = activity.getString(R.string.cosplaylib_terms_link),
            stickers = stickers,
            animatedStickerPack = false
        )

        // If reading or parsing the stored JSON throws, the holder becomes null, and the branch
        // below writes a new list holding only this pack, which replaces what was stored.
        stickerPackHolder = try {
            gson.fromJson(
                activity.readSticker().first(),
                StickerPackHolder::class.java
            )
        } catch (e: Exception) {
            null
        }

        stickerPackHolder?.let {
            val immutableItems = it.stickerPacks
            // The parsed list is added to in place, so copy keeps the same list object, which now
            // holds the new pack at its end.
            immutableItems.add(stickerPack)
            stickerPackHolder = it.copy(stickerPacks = immutableItems)
            activity.writeSticker(gson.toJson(stickerPackHolder))

        } ?: kotlin.run {
            stickerPackHolder = StickerPackHolder(
                androidPlayStoreLink = activity.getString(R.string.cosplaylib_android_link),
                iosAppStoreLink = activity.getString(R.string.cosplaylib_ios_link),
                stickerPacks = arrayListOf(stickerPack)
            )
            activity.writeSticker(gson.toJson(stickerPackHolder))

        }
        // Each check asks whether the pack id is already added for one package, and any exception
        // from the checks or the intents yields Empty.
        return try {

            val isInstalled1 =
                PackageInstallChecker.isStickerPackAdded(
                    activity,
                    identifier,
                    "com.whatsapp"
                )
            val isInstalled2 =
                PackageInstallChecker.isStickerPackAdded(
                    activity,
                    identifier,
                    "com.whatsapp.w4b"
                )

            when {

                // Neither package has the pack, so a chooser lets the user pick which app receives
                // the enable intent.
                isInstalled1.not() && isInstalled2.not() -> {
                    val intent = createEnableStickerPackIntent(identifier, name)
                    try {
                        activity.startActivity(
                            Intent.createChooser(
                                intent,
                                activity.getString(R.string.cosplaylib_app_identifier)
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        // no app can handle the intent
                    }
                    // Filled is returned even when no activity handled the intent and the
                    // exception was swallowed.
                    return StickerState.Filled.INSTANCE
                }

                isInstalled1.not() -> {
                    val intent = createEnableStickerPackIntent(identifier, name)
                    intent.setPackage("com.whatsapp")
                    try {
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // no app can handle the intent
                    }
                    return StickerState.Filled.INSTANCE
                }
                isInstalled2.not() -> {
                    val intent = createEnableStickerPackIntent(identifier, name)
                    intent.setPackage("com.whatsapp.w4b")
                    try {
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // no app can handle the intent
                    }
                    return StickerState.Filled.INSTANCE
                }
                else -> {
                    // Both packages already have the pack, so no intent is sent.
                    return StickerState.Empty.INSTANCE
                }
            }
        } catch (e: Exception) {
            return StickerState.Empty.INSTANCE
        }
    }

    /**
     * Carries the pack id, the provider authority from AuthorityResolver and the display name.
     * Callers set a target package only when one of the two apps already has the pack.
     */
    private fun createEnableStickerPackIntent(packId: String, packName: String): Intent {

        val intent = Intent()
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        intent.putExtra("sticker_pack_id", packId)
        intent.putExtra(
            "sticker_pack_authority",
            AuthorityResolver.getAuthority(activity.applicationContext)
        )
        intent.putExtra("sticker_pack_name", packName)
        return intent
    }


    suspend fun getStickerPackIfExist(identifier: String): StickerPack? {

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

    /** The pack made from the result images, as the result grid's share sheet asks for it. */
    suspend fun generateStickerFiles(
        context: Activity,
        imageUrl: List<String>,
        identifier: String,
        publisher: String,
        progressCallback: (Int) -> Unit,
    ) = onCreateSticker(context, imageUrl, identifier, publisher, progressCallback)
}
