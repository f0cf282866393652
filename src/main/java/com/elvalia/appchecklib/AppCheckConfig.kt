/*
 * Identifies the app to the app-check repository; both fields have defaults.
 */
package com.elvalia.appchecklib

data class AppCheckConfig(
    val appID: String = "hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye",
    val appVersionCode: Int = 103000
)
