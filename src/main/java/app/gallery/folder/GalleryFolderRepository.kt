/*
 * Lists the device's image or video folders by querying MediaStore and grouping the rows by
 * bucket. Both public methods build a NOT LIKE filter from the blacklist, run the query inside
 * runCatching, and pass the cursor, which may be null, to the shared buildFolderList. That
 * function returns one GalleryFolderItem per bucket, previewing its most recently added file.
 * Failures end in an empty or partial list, not an exception.
 */
package app.gallery.folder

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.util.Log

import app.logging.ErrorReporter

class GalleryFolderRepository constructor(val context: Context) {

    fun getImageFolders(folderBlackList: List<String>): List<GalleryFolderItem> {
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.SIZE
        )

        // The clause and the args come from the same list, so the number of placeholders always
        // matches the number of args.
        val selection = buildSelectionClause(folderBlackList)
        val selectionArgs = buildSelectionArgs(folderBlackList)

        // A query that throws becomes a failed Result; getOrNull then passes null, and the caller
        // gets an empty list.
        val contentValuesResult = runCatching {
            context.contentResolver.query(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.setRequireOriginal(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                },
                projection,
                selection,
                selectionArgs,
                null
            )
        }

        return buildFolderList(cursor = contentValuesResult.getOrNull())
    }

    /**
     * Mirrors getImageFolders with the video collection and video columns, and shares the same
     * folder building.
     */
    fun getVideoFolders(folderBlackList: List<String>): List<GalleryFolderItem> {
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.SIZE
        )

        val selection = buildSelectionClause(folderBlackList)
        val selectionArgs = buildSelectionArgs(folderBlackList)

        val contentValuesResult = runCatching {
            context.contentResolver.query(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.setRequireOriginal(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                },
                projection,
                selection,
                selectionArgs,
                null
            )
        }

        return buildFolderList(cursor = contentValuesResult.getOrNull())
    }

    /**
     * Example: ["Cache", "tmp"] yields "_data NOT LIKE ? AND _data NOT LIKE ?". An empty blacklist
     * gives an empty clause and no args.
     */
    private fun buildSelectionClause(folderBlackList: List<String>): String {
        if (folderBlackList.isEmpty()) {
            return ""
        }

        val builder = StringBuilder()
        builder.append("${MediaStore.Images.Media.DATA} NOT LIKE ?")
        for (i in 1 until folderBlackList.size) {
            builder.append(" AND ${MediaStore.Images.Media.DATA} NOT LIKE ?")
        }

        return builder.toString()
    }

    /**
     * Each entry is wrapped in %, so it matches anywhere in the path: "tmp" also excludes a path
     * that contains "/tmpfiles/".
     */
    private fun buildSelectionArgs(folderBlackList: List<String>): Array<String> {
        return folderBlackList.map { item ->
            "%$item%"
        }.toTypedArray()
    }

    private companion object {
        /**
         * A null cursor gives an empty list. The result comes from HashMap values, so the order of
         * the folders is unspecified, and callers must sort it themselves if order matters.
         */
        private fun buildFolderList(cursor: Cursor?): List<GalleryFolderItem> {
            return cursor?.let {
                val folderHashMap = HashMap<String?, GalleryFolderItem>()
                try {
                    // Column indexes are looked up again for every row. getColumnIndexOrThrow
                    // throws when a column is absent, and the catch below handles that.
                    while (it.moveToNext()) {

                        //Get column index
                        val columnIndexBucketId =
                            it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                        val columnBucketName =
                            it.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                        val columnIndexData =
                            it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        val columnIndexDate = it.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                        val columnSizeIndex =
                            it.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                        val columnSize = columnSizeIndex.takeIf { index ->
                            index != -1
                        }?.let { column ->
                            it.getLong(column)
                        } ?: 0L


                        //Get column data
                        val bucketId = columnIndexBucketId.takeIf { index ->
                            index != -1
                        }?.let {
                            column -> it.getString(column)
                        } ?: ""


                        // As with bucketId, a null value becomes an empty string, so all rows with
                        // a null bucket id share one folder keyed by "".
                        val bucketName = columnBucketName.takeIf { index ->
                            index != -1
                        }?.let { column ->
                            it.getString(column)
                        } ?: ""


                        val data = columnIndexData.takeIf { index ->
                            index != -1
                        }?.let { column ->
                            it.getString(column)
                        } ?: ""

                        // A missing DATE_ADDED column gives 0. Because an update below needs a
                        // strictly newer date, such rows only ever supply a folder's first
                        // preview.
                        val date = columnIndexDate.takeIf {index ->
                            index != -1
                        }?.let {column ->
                            it.getLong(column)
                        } ?: 0L


                        // Zero-size rows are skipped here, before they can create or update a
                        // folder.
                        if (columnSize == 0L) {
                            continue
                        }

                        //Build folder
                        if (!folderHashMap.containsKey(bucketId)) {
                            // The first kept row for a bucket sets the folder's name and its
                            // initial preview.
                            folderHashMap[bucketId] = GalleryFolderItem(
                                folderId = bucketId,
                                folderName = bucketName,
                                previewFileUri = data,
                                lastModified = date
                            )
                        } else { //Update folder
                            // Only a strictly newer date replaces the preview. Dates 100, 300 and
                            // 200 in one bucket leave the file from the 300 row, and a tie keeps
                            // the earlier row.
                            folderHashMap[bucketId]?.let { galleryFolder ->
                                if (date > galleryFolder.lastModified) {
                                    folderHashMap[bucketId]?.previewFileUri = data
                                    folderHashMap[bucketId]?.lastModified = date
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any error stops the reading. It goes to the ErrorReporter listener if one is
                    // set, otherwise an error is logged, and the folders built so far are still
                    // returned.
                    if (ErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }

                    ErrorReporter.errorReporterListener?.onError(e)
                    e.printStackTrace()
                } finally {
                    it.close()
                }

                folderHashMap.values.toList()
            } ?: emptyList()
        }
    }
}
