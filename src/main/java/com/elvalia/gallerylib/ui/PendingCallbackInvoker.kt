/*
 * Delivers a permission result map to the fragment's pending callback at most once, then clears
 * that callback.
 */
package com.elvalia.gallerylib.ui

class PendingCallbackInvoker(
    private val fragment: GalleryFragment
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        @Suppress("UNCHECKED_CAST")
        val permissionMap = arg as Map<String, Boolean>
        fragment.permissionResultCallback?.invoke(permissionMap)
        fragment.permissionResultCallback = null
    }
}
