/*
 * Gives tests a content provider for the media authority, backed by an in-memory SQLite database,
 * so code under test can query and open photos as it would on a device. insert turns a folder and
 * display name into a file under the app's files directory and stores bucket columns derived from
 * them. query copies the rows into a MatrixCursor and reads _size from the file on disk. openFile
 * finds a row's _data path and opens that file. onCreate has to run before any of these, since db
 * and root are set there, and install does this through Robolectric. addPhoto chains insert and
 * openFile through the resolver to write a JPEG into the row's file.
 */
package com.elvalia.gallerylib

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * Stand-in for the device's media provider (authority "media"), which Robolectric does not have:
 * one table per collection (external images and videos), rows added by insert, each row's file
 * under the app's files directory, written and read through openFile. _size is the file's length
 * at query time, as the real provider keeps it.
 */
class MediaStoreStandIn : ContentProvider() {
    /**
     * In-memory database, so its rows last only as long as this provider instance.
     */
    private lateinit var db: SQLiteDatabase
    private lateinit var root: File

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        // Both tables share one schema; table() picks one from the URI, so external image URIs
        // land in "images" and video URIs in "video".
        for (table in listOf("images", "video")) {
            db.execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, " +
                    "date_added INTEGER, orientation INTEGER DEFAULT 0, _size INTEGER DEFAULT 0, bucket_id TEXT, " +
                    "bucket_display_name TEXT, mime_type TEXT, duration INTEGER DEFAULT 0)"
            )
        }
        // Every row's file lies under files/media; mkdirs does nothing when the folder already
        // exists.
        root = File(context!!.filesDir, "media").apply { mkdirs() }
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[1]

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Works on a copy, so removing RELATIVE_PATH and adding derived columns leaves the
        // caller's values untouched.
        val row = ContentValues(values)
        // "Pictures/Faces/" becomes "Pictures/Faces"; a missing RELATIVE_PATH gives "", which puts
        // the file straight under root.
        val folder = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH).orEmpty().trim('/')
        // Two inserts with the same folder and display name point at one and the same file.
        val file = File(File(root, folder).apply { mkdirs() }, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // The tables have no relative-path column; the folder lives on in _data and the bucket
        // columns.
        row.remove(MediaStore.MediaColumns.RELATIVE_PATH)
        row.put(MediaStore.MediaColumns.DATA, file.absolutePath)
        // The bucket id is the folder string's hash, so photos in the same folder share a bucket;
        // "Pictures/Faces" is shown as "Faces".
        row.put("bucket_id", folder.hashCode().toString())
        row.put("bucket_display_name", folder.substringAfterLast('/'))
        // A date_added given by the caller is kept; otherwise it is the current time in seconds.
        if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000)
        // db.insert returns the new AUTOINCREMENT id, which is appended to the collection URI,
        // e.g. .../images/media/1 for the first row.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row))
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val where = selection?.takeIf { it.isNotBlank() }?.let { " WHERE $it" }.orEmpty()
        // Only a URI that carries an id (more than three segments) filters on _id, and then the
        // caller's selection and arguments are dropped; otherwise a non-blank selection becomes
        // the WHERE clause with selectionArgs bound.
        val idFilter = if (uri.pathSegments.size > 3) " WHERE _id = ${uri.lastPathSegment}" else ""
        val rows = db.rawQuery("SELECT * FROM ${table(uri)}${if (idFilter.isNotEmpty()) idFilter else where}" +
            (sortOrder?.let { " ORDER BY $it" } ?: ""), selectionArgs?.takeIf { idFilter.isEmpty() })
        // A null or empty projection means every table column; a projected name the table lacks
        // makes getColumnIndexOrThrow throw.
        val columns = projection?.takeIf { it.isNotEmpty() }?.map { it }?.toTypedArray() ?: rows.columnNames
        val result = MatrixCursor(columns)
        while (rows.moveToNext()) {
            // Every value is copied as a string except _size, which is the current length of the
            // row's file, so bytes written after the insert are counted and the column's stored 0
            // never reaches the cursor.
            result.addRow(columns.map { column ->
                if (column == MediaStore.MediaColumns.SIZE) File(rows.getString(rows.getColumnIndexOrThrow("_data"))).length()
                else rows.getString(rows.getColumnIndexOrThrow(column))
            })
        }
        // Once the rows are copied they are closed; the returned MatrixCursor holds no database
        // resources.
        rows.close()
        return result
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // The id is the URI's last segment. With no matching row, moveToFirst fails and getString
        // throws.
        val cursor = db.rawQuery("SELECT _data FROM ${table(uri)} WHERE _id = ?", arrayOf(uri.lastPathSegment))
        val file = cursor.use { it.moveToFirst(); File(it.getString(0)) }
        // parseMode turns modes such as "r" or "w" into the descriptor's flags.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /**
     * getType gives no MIME type; delete and update change nothing and report zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        fun install() {
            // Creates the provider, runs its onCreate and registers it under MediaStore.AUTHORITY,
            // so the app's resolver reaches it; call before any media access.
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        }

        /** Adds a JPEG photo of a face (a skin-coloured oval) or of an empty wall to the library. */
        fun addPhoto(context: Context, name: String, folder: String, withFace: Boolean, dateAdded: Long): Uri {
            val resolver = context.contentResolver
            // The returned row URI is the one later written through openOutputStream.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.DATE_ADDED, dateAdded)
            })!!
            // 400x500 canvas; the face oval spans (100,100) to (300,380), 200 wide and 280 tall,
            // centred across the width.
            val bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                drawColor(Color.rgb(40, 70, 160))
                if (withFace) drawOval(100f, 100f, 300f, 380f, Paint().apply { color = Color.rgb(224, 172, 140) })
            }
            // The resolver's output stream comes from openFile on the row's file, so _size
            // afterwards reports the compressed JPEG's length.
            resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return uri
        }
    }
}
