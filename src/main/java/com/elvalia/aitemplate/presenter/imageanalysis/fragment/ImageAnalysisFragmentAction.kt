/*
 * Holds two unrelated zero-argument actions behind one callback type, picked by the mode given at
 * construction, so owner must match the branch. The second branch builds the Room database at most
 * once, under a lock on the database class object, and returns its dao.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import android.content.Context
import androidx.room.Room
import callbacks.NoArgCallback
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase

// Mode 0 dismisses the fragment's dialog; any other mode returns the face detection dao.
internal class ImageAnalysisFragmentAction(val owner: Any, val mode: Int) : NoArgCallback<Any> {

    /**
     * Both branches return Any, so the dialog branch returns Unit. An owner of the wrong type
     * throws ClassCastException.
     */
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val owner = (owner as AiTemplateLibImageAnalysisFragment)
                val cancelDialog = owner.cancelDialog
                // If no dialog is set, this does nothing.
                cancelDialog?.dismiss()
                return Unit
            }
            else -> {
                val owner = (owner as Context)
                // Lazily creates the shared database instance.
                val database = synchronized(FaceDetectionDatabase.Companion) {
                    var instance = FaceDetectionDatabase.instance
                    // The check runs inside the lock, so two callers racing here still build only
                    // one database.
                    if (instance == null) {
                        // Passes the application context, not the owner itself, to the cached
                        // database.
                        instance = Room.databaseBuilder(
                            owner.applicationContext,
                            FaceDetectionDatabase::class.java,
                            "gallery_lib_face_detection.db"
                        ).build()
                        FaceDetectionDatabase.instance = instance
                    }
                    instance
                }
                return database.faceDetectionDao()
            }
        }
    }
}
