/*
 * Routes step two of the flux flow onward once images are picked. An existing consumable entity or
 * token in the view model leads straight to deliverResult, with an UploadBaseArg built from the
 * fragment arguments, route and images and priced by product id. Without one, the current
 * selection is saved in the view model and the consumable paywall opens with price tiers from the
 * library config. Products are fetched on every use, so the config must be set first.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.common.data.CosplayProducts
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.steps.model.ExistingConsumableFlow
import com.elvalia.cosplaylib.feature.talnerix.steps.model.StepTwoPaywallKeepStateData
import com.elvalia.cosplaylib.paywall.ui.consumable.data.ConsumablePaywallData
import app.cosplay.config.CosplayLibConfigProvider
import kotlinx.coroutines.launch

// Products come from the library config, which must have been initialized first.
private suspend fun requireCosplayProducts(): CosplayProducts {
    // Throws IllegalStateException instead of returning null products, so every caller below can
    // throw while the config is unset.
    val config = CosplayLibConfigProvider.config
        ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
    return config.cosplayLibProducts.provideCosplayProducts()
}

/**
 * Suspends because the product lookups suspend; images pass through unchanged as the selected
 * image list or as the kept paywall paths.
 */
internal suspend fun StepTwoFragment.navigateToFlux(
    collection: GalbeRioCollection?,
    route: String,
    images: ArrayList<SelectedPicture>
) {

    // The value is read once and picks the branch: an entity or token skips the paywall, and null
    // opens it.
    when (val initialConsumableFlow = viewModel.tokenCredit.value) {
        is ExistingConsumableFlow.ExistingEntity -> {
            // Only the product id and invoice token come from the consumable; collectionItemId is
            // always null. A high-price product id gives price 20 and credit cost "20", otherwise
            // 10 and "10"; a null collection stays null.
            val baseArg = UploadBaseArg(
                productId = initialConsumableFlow.productId,
                invoiceToken = initialConsumableFlow.invoiceToken,
                genderType = StepTwoFragmentArgs.fromBundle(requireArguments()).genderType,
                path = route,
                collectionId = StepTwoFragmentArgs.fromBundle(requireArguments()).collection,
                skinType = StepTwoFragmentArgs.fromBundle(requireArguments()).skinType,
                modelId = null,
                galbeRioCollection = collection,
                imageList = images,
                flowID = StepTwoFragmentArgs.fromBundle(requireArguments()).flowId,
                usageState = StepTwoFragmentArgs.fromBundle(requireArguments()).usageState,
                outputImageCount = if (requireCosplayProducts().isHighPrice(initialConsumableFlow.productId)) "20" else "10"
            )

            // Passes the prepared argument with null as the second value; no paywall is shown on
            // this path.
            deliverResult(baseArg, null)
        }

        is ExistingConsumableFlow.ExistingToken -> {
            // Built the same way as the entity branch; only the matched type differs.
            val baseArg = UploadBaseArg(
                productId = initialConsumableFlow.productId,
                invoiceToken = initialConsumableFlow.invoiceToken,
                genderType = StepTwoFragmentArgs.fromBundle(requireArguments()).genderType,
                path = route,
                collectionId = StepTwoFragmentArgs.fromBundle(requireArguments()).collection,
                skinType = StepTwoFragmentArgs.fromBundle(requireArguments()).skinType,
                modelId = null,
                galbeRioCollection = collection,
                imageList = images,
                flowID = StepTwoFragmentArgs.fromBundle(requireArguments()).flowId,
                usageState = StepTwoFragmentArgs.fromBundle(requireArguments()).usageState,
                outputImageCount = if (requireCosplayProducts().isHighPrice(initialConsumableFlow.productId)) "20" else "10"
            )

            deliverResult(baseArg, null)
        }

        null -> {

            // Keeps the images, collection and route in the view model across the paywall
            // navigation; flowId is left null and closedFromDeeplink is set to true.
            viewModel.paywallKeepStateData = StepTwoPaywallKeepStateData(
                images = images,
                retMap = null,
                collection = collection,
                route = route,
                consumable = true
            )

            // Uses the collection's paywall asset as the cover, or null when there is no
            // collection.
            val fluxPaywallItemCoverImage = if (collection != null) {
                collection.paywall_asset
            } else {
                null
            }

            // Runs on the view lifecycle scope, so the lookups and navigation are cancelled if the
            // view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {

                val lowPriceConsumableItem =
                    requireCosplayProducts().fluxConsumableLowPrice?.fluxConsumable
                val lowPricePaywallCreditCount =
                    requireCosplayProducts().fluxConsumableLowPrice?.fluxConsumableImageCount

                val highPriceConsumableItem =
                    requireCosplayProducts().fluxConsumableHighPrice?.fluxConsumable
                val highPricePaywallCreditCount =
                    requireCosplayProducts().fluxConsumableHighPrice?.fluxConsumableImageCount

                // Either tier may be null when the config lacks it; the high-price image count
                // fills the medium credit count field.
                val consumablePaywallData = ConsumablePaywallData(
                    firstProductID = lowPriceConsumableItem,
                    firstProductOutputCount = lowPricePaywallCreditCount,
                    secondProductID = highPriceConsumableItem,
                    secondProductOutputCount = highPricePaywallCreditCount,
                    ref = "flux",
                    filter = null,
                    customImage = fluxPaywallItemCoverImage,
                    path = route,
                )

                navigate(
                    StepTwoDirections.actionStep2ToConsumablePaywallNav(
                        consumablePaywallData
                    ),
                )
            }
        }
    }
}
