/*
 * The WhatsApp sticker packs the app has made, kept as JSON in the sticker DataStore: each pack's
 * identity, links and files (names of the images under filesDir/<identifier>).
 */
package com.elvalia.cosplaylib.sticker.data

data class Sticker(
    val imageFileName: String?,
    val emojis: List<String>,
)

data class StickerPack(
    val identifier: String,
    val name: String,
    val publisher: String,
    val trayImageFile: String,
    val imageDataVersion: String,
    val avoidCache: Boolean,
    val emailAddress: String,
    val publisherWebsite: String,
    val privacyPolicyWebsite: String,
    val licenseAgreementWebsite: String,
    val stickers: List<Sticker>,
    val animatedStickerPack: Boolean,
)

data class StickerPackHolder(
    val androidPlayStoreLink: String,
    val iosAppStoreLink: String,
    val stickerPacks: ArrayList<StickerPack>,
)
