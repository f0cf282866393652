/*
 * Builds the upload step's arguments from the view model's paywall data, the first in-app purchase
 * value and the fragment arguments, then hands them to deliverResult. It does nothing unless
 * paywall data exists, is consumable and a purchase value is available. The image limit and the
 * price range both come from the same isHighPrice check on the purchase token.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import app.cosplay.config.CosplayLibConfigProvider
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import paybox.inapp.ext.getProductId
import paybox.inapp.ext.getPurchaseToken

suspend fun SelectEditPersonFragment.navigateToUploadStep() {
    val paywallData = viewModel.personKeepState ?: return
    if (!paywallData.consumable) return
    // first() suspends until the flow emits once and takes only that value; a null value ends the
    // function.
    val inApp = PayBoxInstance.inAppProductsFlow.first() ?: return
    val purchaseToken = inApp.getPurchaseToken()
    val productId = inApp.getProductId()
    val images = paywallData.images
    val route = paywallData.route
    val args = getArgs().uploadArg

    // Only a present collection is copied with a new max: 20 images when the product counts as
    // high price, otherwise 10.
    val collection = paywallData.collection?.let {
        val config = CosplayLibConfigProvider.config
            ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
        val maxImages = if (config.cosplayLibProducts
                .provideCosplayProducts()
                .isHighPrice(inApp.getPurchaseToken())
        ) {
            20
        } else {
            10
        }
        it.copy(output_image_count = maxImages)
    }

    val density = args.flowID
    val usageState = args.usageState
    // This read always runs, so a missing config throws here even when no collection was present.
    val config = CosplayLibConfigProvider.config
        ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
    val priceRange = if (config.cosplayLibProducts
            .provideCosplayProducts()
            .isHighPrice(inApp.getPurchaseToken())
        ) {
            "20"
        } else {
            "10"
        }

    deliverResult(
        UploadBaseArg(
            invoiceToken = purchaseToken,
            productId = productId,
            genderType = args.genderType,
            path = route,
            collectionId = args.collectionId,
            skinType = args.skinType,
            imageListMulti = images,
            galbeRioSelections = null,
            galbeRioCollection = collection,
            flowID = density,
            usageState = usageState,
            outputImageCount = priceRange
        ),
        null
    )
}
