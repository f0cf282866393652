/*
 * The hair-colour editor's stored session (faces, catalogue, picks, undo and redo), which its view
 * model calls PhotoSource: the one SoldeLia data store of the editor, kept in its own JSON file.
 */
package photo

import android.content.Context
import androidx.datastore.core.DataStore
import com.elvalia.cosplaylib.paywall.ui.nontrial.PaywallDependencyFactory
import soldelia.SoldeLia

typealias PhotoSource = SoldeLia

/** Built on first use from the first context that asks, then shared: PaywallDependencyFactory's data-store kind. */
@Suppress("UNCHECKED_CAST")
val Context.photoSourceDataStore: DataStore<SoldeLia>
    get() = synchronized(SoldeLia::class.java) {
        PaywallDependencyFactory(applicationContext, 1).invoke() as DataStore<SoldeLia>
    }
