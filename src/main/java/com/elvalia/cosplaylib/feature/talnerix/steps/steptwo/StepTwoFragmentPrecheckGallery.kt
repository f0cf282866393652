/*
 * Decides, before the gallery opens, whether an earlier purchase can start the face swap straight
 * away. For the flux path it reads saved result entities off the main thread along with the first
 * in-app purchase, then posts the configuration with a fresh purchase token or with a pending
 * entity, or else opens the picker. The obleVan path always opens the picker. Every other path
 * posts with a valid subscription's non-empty token and otherwise falls through to the picker.
 * Loading is hidden only just before a post.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.util.Log
import com.elvalia.cosplaylib.common.data.CosplayProducts
import app.cosplay.config.CosplayLibConfigProvider
import app.logging.ErrorReporter
import com.elvalia.cosplaylib.feature.talnerix.steps.model.ExistingConsumableFlow
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import paybox.inapp.ext.getProductId
import paybox.inapp.ext.getPurchaseToken

internal suspend fun StepTwoFragment.precheckGallery() {
    val args =
        StepTwoFragmentArgs.fromBundle(requireArguments())
    when (args.path) {
        "flux" -> {
            // Entity loading runs on Dispatchers.IO, and the function then resumes on the caller's
            // context, so the fragment calls below run there.
            val entities = withContext(Dispatchers.IO) {
                viewModel.storage.getResults()
            }
            // This is the first flux entity whose upload has not finished. It is used only when
            // the purchase token cannot be used fresh.
            val fluxEntityForConsume = entities.find {
                it.uploadArgument.path == "flux" && !it.isUploaded()
            }

            val purchase = PayBoxInstance.inAppProductsFlow.first()
            val purchaseToken: String? = purchase.getPurchaseToken()
            val productId: String? = purchase.getProductId()

            // A pending entity that already carries the current purchase token means the token was
            // claimed, so the fresh-token branch is skipped. For example, token t1 with a pending
            // entity holding t1 goes to the pending-entity branch.
            val unConsumedFluxEntity = entities.find {
                it.uploadArgument.invoiceToken == purchaseToken && !it.isUploaded()
            }

            // The high price product is only looked up when the low price one does not match
            val isFluxProductId =
                productId == requireCosplayProducts().fluxConsumableLowPrice?.fluxConsumable ||
                    productId == requireCosplayProducts().fluxConsumableHighPrice?.fluxConsumable

            // All three conditions must hold: the product id is one of the flux consumables, a
            // token exists, and no pending entity has claimed it.
            if (isFluxProductId && purchaseToken != null && unConsumedFluxEntity == null) {
                hideLoading()
                //Flux consumable product found and no previous entity found so use the token and continue
                val existingFlow =
                    ExistingConsumableFlow.ExistingToken(productId ?: "", purchaseToken ?: "")
                // selectionsFor yields null here because the path is flux, not aiAvatar.
                viewModel.postGalbeRioConf(
                    purchaseToken,
                    outputImageCount = viewModel.defaultOutputImageCount,
                    path = args.path,
                    genderType = args.genderType,
                    skinType = args.skinType,
                    selections = selectionsFor(args = args),
                    consumed = existingFlow
                )
                return
            } else if (fluxEntityForConsume != null) {
                hideLoading()
                //A previous flux entity is not uploaded yet so continue with it
                val inVoiceToken = fluxEntityForConsume.uploadArgument.invoiceToken ?: ""
                val existingFlow =
                    ExistingConsumableFlow.ExistingEntity(
                        fluxEntityForConsume.uploadArgument.productId ?: "",
                        fluxEntityForConsume.uploadArgument.invoiceToken ?: ""
                    )
                viewModel.postGalbeRioConf(
                    inVoiceToken,
                    viewModel.defaultOutputImageCount,
                    args.path,
                    args.genderType,
                    args.skinType,
                    selections = selectionsFor(args),
                    existingFlow
                )
                return
            } else {
                openSourcePicker()
                return
            }
        }

        "obleVan" -> {
            openSourcePicker()
            return
        }
    }

    /*a valid subscription continues with its invoice token*/
    PayBoxInstance.subscriptionsFlow.first()?.let {
        if (it.isValid()) {
            val invoiceToken = PayBoxInstance.subscriptionsFlow.first()?.invoiceToken
            // A null or empty token is not posted. It is reported, and the code falls through to
            // the picker.
            if (!invoiceToken.isNullOrEmpty()) {
                hideLoading()
                viewModel.postGalbeRioConf(
                    invoiceToken,
                    outputImageCount = viewModel.defaultOutputImageCount,
                    path = args.path,
                    genderType = args.genderType,
                    skinType = args.skinType,
                    selections = selectionsFor(args = args),
                    consumed = null
                )
                return
            } else {
                //If the user is pro then the invoice token should not be empty
                val runtimeException =
                    IllegalArgumentException("Invoice token is empty when user is pro StepTwoViewModel")
                // Without a registered listener the error is only logged, because the safe call
                // below skips onError.
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.listener?.onError(runtimeException)
            }
        }
    }


    // Reached when there is no subscription, when it is invalid, or when its token is empty.
    openSourcePicker()
}

/**
 * Throws IllegalStateException when the library config was never initialised, so the flux branch
 * fails instead of treating the products as unmatched.
 */
private suspend fun requireCosplayProducts(): CosplayProducts {
    val libConfig = CosplayLibConfigProvider.config
        ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
    return libConfig.cosplayLibProducts.provideCosplayProducts()
}

/**
 * Does nothing when the binding is not a StepTwoBinding or has no loading container.
 */
internal fun StepTwoFragment.hideLoading() {
    //hide loading
    binding?.loadingLayout?.let {
        hide(it)
    }
}

/**
 * Only the aiAvatar path loads gender-based selections for the chosen collection. Every other path
 * sends null.
 */
private fun StepTwoFragment.selectionsFor(
    args: StepTwoFragmentArgs
) = if (args.path == "aiAvatar") {
    viewModel.loadSelectionsByGender(
        context = requireContext(),
        collectionName = args.collection,
        genderType = args.genderType,
    )
} else {
    null
}
