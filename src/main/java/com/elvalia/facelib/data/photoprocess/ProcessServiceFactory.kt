/*
 * Lazily supplies a processing-photo DataStore and an external bitmap saver, both built from one
 * Context. The DataStore is kept in the DataStoreHolder singleton, so once any factory instance
 * builds it, every instance returns that same store.
 */
package com.elvalia.facelib.data.photoprocess

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import com.elvalia.aitemplate.presenter.analysisresult.fragment.SoldeLiaFactory
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.datastore2.DataStoreHolder
import app.datastore2.SoldeLiaCorruptionHandler
import app.datastore2.SoldeLiaSerializer
import java.io.File

internal class ProcessServiceFactory(context: Context) {

    val soldeLiaDataStore by lazy {
        // The data store is shared process-wide and created only once
        if (DataStoreHolder.store == null) {
            // Passes, in order, the serializer, a corruption handler wrapping
            // SoldeLiaCorruptionHandler, no migrations, an IO scope whose SupervisorJob
            // keeps one failed child from cancelling the others, and the file producer.
            DataStoreHolder.store = DataStoreFactory.create(
                SoldeLiaSerializer(),
                ReplaceFileCorruptionHandler(SoldeLiaCorruptionHandler()),
                emptyList(),
                CoroutineScope(SupervisorJob() + Dispatchers.IO),
                SoldeLiaFactory(context, 1) as () -> File
            )
        }
        DataStoreHolder.store!!
    }

    /**
     * Built on first access for each factory instance, unlike the shared store above.
     */
    val fileSaver: ExternalBitmapSaver by lazy {
        ExternalBitmapSaver(context)
    }
}
