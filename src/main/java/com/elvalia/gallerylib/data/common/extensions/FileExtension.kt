/*
 * The file name endings by which the gallery tells photos and videos apart.
 */
package com.elvalia.gallerylib.data.common.extensions

enum class FileExtension(val extensionName: String) {
    JPG(".jpg"),
    JPEG(".jpeg"),
    PNG(".png"),
    MP4(".mp4")
}
