/*
 * Handles the answer to the gallery-permission prompt. It builds the
 * "hpt_gallery_permission_allow" event data with a go_to_settings entry equal to the Boolean
 * argument and hands it to v0_2.c together with EventBox. Then it opens the app settings screen
 * when the flag is true, or relaunches the fragment's permission launcher with the gallery
 * permissions when it is false.
 */
package com.elvalia.homepagetemplatelib

import app.analytics3.MapMerger
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import callbacks.OneArgCallback
import net.elvalia.analyticslib.eventbox.EventBox
import permissions.getMediaPermissions
import settings.AppSettings

class HomePageTemplatePermissionCallback(
    val fragment: HomePageTemplateFragment
) : OneArgCallback<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        // The argument must be a Boolean; any other type throws ClassCastException before anything
        // is recorded.
        val isOneTime = p1 as Boolean
        val eventBox = EventBox
        val eventData = emptyMap<String, Any?>()
        val payload = u0_2.a("hpt_gallery_permission_allow", "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val pair = Pair("go_to_settings", isOneTime)
        data[pair.first] = pair.second
        v0_2.c("hpt_gallery_permission_allow", data, mergedPayload, eventBox)
        if (isOneTime) {
            AppSettings.open(fragment.requireContext())
        } else {
            fragment.permissionLauncher.launch(getMediaPermissions())
        }
        return Unit
    }
}
