/*
 * Builds a new InAppProductRepository on each invocation. The coroutine scope, billing controller,
 * logging callback, country info and context come from the given PayBoxImpl, and the supplied
 * initializer is used as the error-reporting callback.
 */
package com.elvalia.payboxlib

import callback.NoArgCallback
import com.elvalia.initlib.initializers.ErrorReportingCallback
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository

internal class InAppProductRepositoryProvider(
    private val payBoxImpl: PayBoxImpl,
    private val initializer: ErrorReportingCallback
) : NoArgCallback<InAppProductRepository> {
    override fun invoke(): InAppProductRepository {
        return InAppProductRepository(
            coroutineScope = payBoxImpl.coroutineScope,
            billingClientController = payBoxImpl.billingClientController,
            inAppVerifyRemoteDataSource = payBoxImpl.paywallDialogLazy.value,
            inAppStatusRemoteDataSource = payBoxImpl.paywallScreenLazy.value,
            inAppProductLocalDataSource = InAppProductLocalDataSource(payBoxImpl.context),
            loggingCallback = payBoxImpl.loggingCallback,
            errorReportingCallback = initializer,
            countryInfoProvider = payBoxImpl.countryInfoProvider
        )
    }
}
