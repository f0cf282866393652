/*
 * Reads pages of images or videos from the MediaStore external collections, newest first, and
 * turns each usable row into a GalleryMediaItem. loadImages and loadVideos each open a cursor
 * through queryImageCursor or queryVideoCursor. Those two turn a FolderFilter into a LIKE clause
 * on the _data path. The loaders then skip to the page start and read rows until size rows have
 * been scanned. Rows without an id, path or positive size are dropped, as are rows that fail the
 * image or video check, so a page can hold fewer items than size. A failed query gives an empty
 * list, and an exception while reading returns the items collected so far after reporting it.
 */
package gallery

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import app.logging.ErrorReporter
import com.elvalia.gallerylib.data.common.extensions.FileExtension
import gallery3.FolderFilter
import gallery3.GalleryMediaItem
import gallery.imageutil.isImageUri
import gallery.mapper.OrientationMapper
import java.util.Date
import java.util.concurrent.TimeUnit

class GalleryMediaQuery(val appContext: Context, val orientationMapper: OrientationMapper) {
    /**
     * lastItem is the zero-based cursor row where this page starts, and size is the number of rows
     * to scan, not items to return. Example: lastItem 40 moves to row 39, so the first moveToNext
     * reads row 40, and with size 20 rows 40 to 59 are scanned.
     */
    fun loadImages(size: Int, lastItem: Int, selectedFolder: FolderFilter): List<GalleryMediaItem> {
        val arrayList = ArrayList<GalleryMediaItem>()
        try {
            // use closes the cursor when the block ends, even when it throws; a null cursor from a
            // failed query gives an empty list.
            return queryImageCursor(emptyArray(), selectedFolder)?.use { imageCursor ->
                if (lastItem > 0) {
                    imageCursor.moveToPosition(lastItem - 1)
                }
                var itemsAppendedCounter = 0
                while (imageCursor.moveToNext()) {
                    val uriId: Long? = imageCursor.getColumnIndex(MediaStore.MediaColumns._ID)
                        .takeIf { it != -1 }?.let(imageCursor::getLong)
                    val uriData: String? = imageCursor.getColumnIndex("_data")
                        .takeIf { it != -1 }?.let(imageCursor::getString)
                    // date_added is in seconds since the epoch and is scaled to milliseconds for
                    // Date, e.g. 90 s becomes 90,000 ms.
                    val dateAddedLong = imageCursor.getColumnIndexOrThrow("date_added")
                        .takeIf { it != -1 }?.let(imageCursor::getLong) ?: 0L
                    val dateAdded = Date(TimeUnit.SECONDS.toMillis(dateAddedLong))
                    val orientation = imageCursor.getColumnIndexOrThrow("orientation")
                        .takeIf { it != -1 }?.let(imageCursor::getInt) ?: 0
                    val size2 = imageCursor.getColumnIndexOrThrow("_size").takeIf { it != -1 }
                        ?.let(imageCursor::getLong) ?: 0L
                    // Only rows with an id, a path and a positive byte size become items; the
                    // others are skipped but still count toward size.
                    if (uriId != null && uriData != null && size2 > 0) {
                        val uri = Uri.parse(uriData)
                        if (uri.isImageUri()) {
                            // The item carries a content URI built from the row id, not the file
                            // path; e.g. id 42 appends /42 to the images collection URI.
                            val uri3 = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uriId)
                            // The display name is the text after the last slash, e.g.
                            // /storage/DCIM/a.jpg gives a.jpg; a path with no slash is kept whole,
                            // since lastIndexOf returns -1 and the start becomes 0.
                            val displayName = uriData.substring(uriData.lastIndexOf("/") + 1, uriData.length)
                            // MediaStore rotation degrees to EXIF orientation codes
                            val mapOrientationToGallery = when (orientation) {
                                0 -> 1
                                90 -> 6
                                180 -> 3
                                270 -> 8
                                else -> 0
                            }
                            arrayList.add(GalleryMediaItem.ImageItem(uriId, uri3, dateAdded, displayName, mapOrientationToGallery))
                        }
                    }
                    // The counter grows for every row read, kept or not, so a size of 0 or less
                    // still reads one row before stopping.
                    if (++itemsAppendedCounter >= size) break
                }

                arrayList
            } ?: emptyList()
        } catch (e: Exception) {
            if (ErrorReporter.errorReporterListener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }

            val errorReporterListener = ErrorReporter.errorReporterListener
            if (errorReporterListener != null) {
                errorReporterListener.onError(e)
            }
            e.printStackTrace()
            return arrayList
        }
    }

    /**
     * Pages the same way as loadImages, with lastItem as the start row and size as the number of
     * rows scanned, but requests the VIDEO_PROJECTURE columns.
     */
    fun loadVideos(size: Int, lastItem: Int, selectedFolder: FolderFilter): List<GalleryMediaItem> {
        val arrayList = ArrayList<GalleryMediaItem>()

        try {
            return queryVideoCursor(VIDEO_PROJECTURE, selectedFolder)?.use { videoCursor ->
                if (lastItem > 0) {
                    videoCursor.moveToPosition(lastItem - 1)
                }

                var count = 0
                while (videoCursor.moveToNext()) {
                    val id: Long? = videoCursor.getColumnIndex(MediaStore.MediaColumns._ID)
                        .takeIf { it != -1 }
                        ?.let(videoCursor::getLong)
                    val data: String? = videoCursor.getColumnIndex("_data")
                        .takeIf { it != -1 }
                        ?.let(videoCursor::getString)
                    val dateAdded = Date(
                        TimeUnit.SECONDS.toMillis(
                            videoCursor.getColumnIndexOrThrow("date_added")
                                .takeIf { it != -1 }
                                ?.let(videoCursor::getLong) ?: 0L
                        )
                    )

                    val duration: Long = videoCursor.getColumnIndexOrThrow("duration")
                        .takeIf { it != -1 }
                        ?.let(videoCursor::getLong) ?: 0
                    val orientation: Int = videoCursor.getColumnIndexOrThrow("orientation")
                        .takeIf { it != -1 }
                        ?.let(videoCursor::getInt) ?: 0
                    val fileSize = videoCursor.getColumnIndexOrThrow("_size")
                        .takeIf { it != -1 }
                        ?.let(videoCursor::getLong) ?: 0L

                    if (id != null && data != null && fileSize > 0) {
                        val uri = Uri.parse(data)
                        // A row counts as video when its lowercased path ends with the MP4
                        // extension name, or failing that when its path as stored contains video;
                        // that second check is case-sensitive, so a path under /Video/ alone does
                        // not match.
                        val endsWithVideoExtension: Boolean = (uri.path?.lowercase()?.endsWith(
                            FileExtension.MP4.extensionName) ?: false).let { isMp4 ->
                            if (isMp4) isMp4
                            else uri.path?.contains("video") ?: false
                        }

                        // A zero duration drops the row even when its path passes the check.
                        if (endsWithVideoExtension && duration > 0) {
                            val uri2 = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                            val substring = data.substring(data.lastIndexOf("/") + 1, data.length)
                            // MediaStore rotation degrees to EXIF orientation codes
                            val mapVideoOrientationToGallery = when (orientation) {
                                0 -> 1
                                90 -> 6
                                180 -> 3
                                270 -> 8
                                else -> 0
                            }

                            arrayList.add(
                                GalleryMediaItem.VideoItem(
                                    id, uri2, dateAdded, substring, mapVideoOrientationToGallery, duration
                                )
                            )
                        }
                    }

                    count += 1
                    if (count >= size) {
                        break
                    }
                }

                arrayList
            } ?: emptyList()
        } catch (exception: Exception) {
            if (ErrorReporter.errorReporterListener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }

            val errorReporterListener = ErrorReporter.errorReporterListener
            if (errorReporterListener != null) {
                errorReporterListener.onError(exception)
            }
            exception.printStackTrace()
            return arrayList
        }
    }

    /**
     * Builds one _data NOT LIKE ? per excluded folder name, joined by AND, and wraps each name in
     * % so it matches anywhere in the path. Example: excluded Screenshots and Download give _data
     * NOT LIKE ? AND _data NOT LIKE ? with %Screenshots% and %Download%. An empty list gives a
     * null selection, so every image is returned. SingleFolder matches any path that contains the
     * folder name.
     */
    fun queryImageCursor(projection: Array<String>, folderFilter: FolderFilter): Cursor? {
        val where: String? = when (folderFilter) {
            is FolderFilter.AllFolders ->
                folderFilter
                    .excludedFolderNames
                    .takeIf { it.isEmpty().not() }
                    ?.let { excludedFolderNames ->
                        val builder = StringBuilder("_data NOT LIKE ?")
                        // The first clause is already in the initial text, so the loop adds size
                        // minus one more.
                        for (i in 1 until excludedFolderNames.size) {
                            builder.append(" AND _data NOT LIKE ?")
                        }
                        builder.toString()
                    }
            is FolderFilter.SingleFolder -> "_data like ? "
        }

        // Arguments follow the order of the ? marks in where, one for each excluded name.
        val whereValues: Array<String>? = when (folderFilter) {
            is FolderFilter.AllFolders ->
                folderFilter
                    .excludedFolderNames
                    .takeIf { it.isEmpty().not() }
                    ?.map { "%${it}%" }
                    ?.toTypedArray()
            is FolderFilter.SingleFolder -> arrayOf("%${folderFilter.folderName}%")
        }

        // runCatching turns any exception from the query into a null cursor, which the loaders
        // treat as an empty page.
        return runCatching {
            val contentResolver = appContext.contentResolver

            var uri: Uri? = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // From Android Q on, the collection URI is marked with setRequireOriginal so that
            // files opened through it keep their original content rather than a redacted one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = uri?.let { MediaStore.setRequireOriginal(it) }
            }

            // Rows come newest first, so the row offsets used for paging follow that order.
            contentResolver.query(uri!!, projection, where, whereValues, "date_added DESC")
        }.getOrNull()
    }

    /**
     * Unlike queryImageCursor, this builds the clause with joinToString, so the selection and the
     * argument array are never null.
     */
    fun queryVideoCursor(projection: Array<String>, folderFilter: FolderFilter): Cursor? {
        val selection = when (folderFilter) {
            is FolderFilter.AllFolders -> folderFilter.excludedFolderNames.joinToString(" AND ") { "_data NOT LIKE ?" }
            is FolderFilter.SingleFolder -> "_data like ? "
        }

        val selectionArgs: Array<String> = when (folderFilter) {
            is FolderFilter.AllFolders -> folderFilter.excludedFolderNames.map { "%${it}%" }.toTypedArray()
            is FolderFilter.SingleFolder -> arrayOf("%${folderFilter.folderName}%")
        }

        return runCatching {
            val contentResolver = appContext.contentResolver

            var uri: Uri? = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = uri?.let { MediaStore.setRequireOriginal(it) }
            }

            contentResolver.query(uri!!, projection, selection, selectionArgs, "date_added DESC")
        }.getOrNull()
    }

    companion object {
        /**
         * The loop reads these columns by name, and getColumnIndexOrThrow throws if one is absent;
         * the catch in loadVideos then returns the items gathered so far.
         */
        private val VIDEO_PROJECTURE = arrayOf(
            MediaStore.MediaColumns._ID,
            "_data",
            "date_added",
            "bucket_id",
            "bucket_display_name",
            "duration",
            "orientation",
            "_size"
        )
    }
}
