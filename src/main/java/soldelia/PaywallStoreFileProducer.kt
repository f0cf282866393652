/*
 * Names the file of the hair-colour session store (SoldeLia) in the app's data-store folder: the
 * file of the store that photoSourceDataStore hands the editor.
 */
package soldelia

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

class PaywallStoreFileProducer(private val context: Context) : () -> File {
    override fun invoke(): File = context.applicationContext.dataStoreFile("HairColorSoldeLia.json")
}
