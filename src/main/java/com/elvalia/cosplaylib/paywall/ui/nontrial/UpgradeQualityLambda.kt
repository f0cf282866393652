/*
 * Runs one of two deferred actions chosen by type, casting the stored target to match. It either
 * opens the Play Store account screen from the dialog's context or builds a verify data source
 * from the PayBox instance.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource

/**
 * Type 0 calls [openPlayStoreAccount] for an [UpgradeQualityDialogFragment];
 * any other type creates an [InAppVerifyRemoteDataSource] from a [PayBoxImpl].
 */
class UpgradeQualityLambda(private val target: Any, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val context = (target as UpgradeQualityDialogFragment).requireContext()
                context.openPlayStoreAccount()
                // Unit is returned so this branch still satisfies the Any result.
                Unit
            }
            else -> (target as PayBoxImpl).paywallDialogLazy.value
        }
    }
}
