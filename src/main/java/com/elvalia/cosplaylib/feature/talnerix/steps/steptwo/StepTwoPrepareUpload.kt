/*
 * Builds the upload arguments for a consumable purchase and passes them to deliverResult. It reads
 * the kept paywall state and the first value of the in-app product flow. It then sizes the
 * collection and the usage text by whether that product's purchase token counts as high price.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.payboxlib.PayBoxInstance
import app.cosplay.config.CosplayLibConfigProvider
import kotlinx.coroutines.flow.first
import paybox.inapp.ext.getProductId
import paybox.inapp.ext.getPurchaseToken

internal suspend fun StepTwoFragment.prepareUpload() {
    // Returns without delivering anything when no paywall state was kept or the purchase is not
    // consumable.
    val data = viewModel.paywallKeepStateData ?: return
    if (!data.consumable) return

    // Takes only the current value of the product flow, and a null product ends the call silently.
    val activeProduct =
        PayBoxInstance.inAppProductsFlow.first() ?: return
    val subscriptionToken = activeProduct.getPurchaseToken()
    val productId = activeProduct.getProductId()
    val images = data.images
    val args = StepTwoFragmentArgs.fromBundle(requireArguments())

    // Only a present collection is copied with a new count, otherwise it stays null. A
    // high-price token gives a count of 20 and any other token gives 10.
    val usageCount = data.collection?.let { collection ->
        val config = CosplayLibConfigProvider.config
            ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")

        val countLimit = if (config.cosplayLibProducts.provideCosplayProducts()
                .isHighPrice(activeProduct.getPurchaseToken())
        ) {
            20
        } else {
            10
        }

        collection.copy(output_image_count = countLimit)
    }

    // Both config lookups throw if the provider has not been initialised.
    val config = CosplayLibConfigProvider.config
        ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")

    // Same high-price test as above, as text: a high-price token gives "20" here and a count of 20
    // above.
    val colUsageExpCount = if (config.cosplayLibProducts.provideCosplayProducts()
            .isHighPrice(activeProduct.getPurchaseToken())
    ) {
        "20"
    } else {
        "10"
    }

    deliverResult(
        UploadBaseArg(
            invoiceToken = subscriptionToken,
            productId = productId,
            genderType = args.genderType,
            path = data.route,
            collectionId = args.collection,
            skinType = args.skinType,
            modelId = null,
            galbeRioCollection = usageCount,
            imageList = images,
            usageState = args.usageState,
            flowID = args.flowId,
            outputImageCount = colUsageExpCount
        ),
        null
    )
}
