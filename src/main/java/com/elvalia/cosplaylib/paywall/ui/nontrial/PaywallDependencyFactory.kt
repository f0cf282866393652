/*
 * Supplies one of three dependencies chosen by type, casting the stored target to the matching
 * kind. These are the paywall view model scoped to an upgrade quality dialog, a process-wide data
 * store kept in PaywallDataStoreHolder, or a status data source over a PayBox instance. Callers
 * must pair type and target, since a mismatch fails the cast.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import soldelia.PaywallDataStoreHolder
import soldelia.PaywallStoreFileProducer
import soldelia.SoldeLiaCorruptionHandler
import soldelia.SoldeLiaDataStoreSerializer

/**
 * Type 0 provides the [PaywallDialogViewModel] of an [UpgradeQualityDialogFragment], type 1 the
 * shared data store for a [Context], any other type an [InAppStatusRemoteDataSource] from a [PayBoxImpl].
 */
class PaywallDependencyFactory(private val target: Any, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val factory = ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                        PaywallDialogViewModel::class.java,
                        PaywallDialogViewModelInitializer()
                    )
                )
                val fragment = target as UpgradeQualityDialogFragment
                // ViewModelProvider keyed by the fragment returns the same view model on later
                // calls while the fragment's store lives, so the initializer only runs on the
                // first request.
                ViewModelProvider(fragment, factory)[PaywallDialogViewModel::class.java]
            }
            1 -> {
                val context = target as Context
                // Created once and reused afterwards
                if (PaywallDataStoreHolder.instance == null) {
                    // Only the first call's context produces the file; later calls with another
                    // context get the stored instance. Corrupt data is replaced by what
                    // SoldeLiaCorruptionHandler supplies, and the SupervisorJob keeps one
                    // failed IO child from cancelling the store's scope.
                    PaywallDataStoreHolder.instance = DataStoreFactory.create(
                        serializer = SoldeLiaDataStoreSerializer(),
                        corruptionHandler = ReplaceFileCorruptionHandler(
                            SoldeLiaCorruptionHandler()
                        ),
                        migrations = emptyList(),
                        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
                        produceFile = PaywallStoreFileProducer(context)
                    )
                }
                // This is non-null here because the block above fills the holder when it is empty.
                PaywallDataStoreHolder.instance!!
            }
            // PayBox's own in-app remote data source, which also answers the status calls.
            else -> (target as PayBoxImpl).paywallDialogLazy.value
        }
    }
}
