/*
 * A photo picked in the system gallery or Google Photos.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri

class NativeGalleryMediaItem(val uri: Uri)
