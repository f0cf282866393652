/*
 * The hair-colour editor's stored session (faces, catalogue, picks, undo and redo), which its view
 * model calls PhotoSource: the one SoldeLia data store of the editor, kept in its own JSON file.
 */
package photo

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import soldelia.SoldeLia
import soldelia.SoldeLiaCorruptionHandler
import soldelia.SoldeLiaDataStoreSerializer

typealias PhotoSource = SoldeLia

private var photoSourceStore: DataStore<SoldeLia>? = null

/** Built on first use from the first context that asks, then shared. */
val Context.photoSourceDataStore: DataStore<SoldeLia>
    get() = photoSourceStore ?: synchronized(SoldeLia::class.java) {
        photoSourceStore ?: DataStoreFactory.create(
            serializer = SoldeLiaDataStoreSerializer(),
            corruptionHandler = ReplaceFileCorruptionHandler(SoldeLiaCorruptionHandler()),
            migrations = emptyList(),
            scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
            produceFile = { applicationContext.dataStoreFile("HairColorSoldeLia.json") }
        ).also { photoSourceStore = it }
    }
