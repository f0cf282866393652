/*
 * Builds the upload request for the flux step from the fragment's arguments, the view model's
 * person list and the chosen images, or opens a paywall when there is no consumable flow to use.
 * navigateToFlux reads the flow from the fragment arguments. For an existing entity or token it
 * collects people, picture selections and the output image count, then hands an UploadBaseArg to
 * fragment.deliverResult. With no flow it saves the current choices on the view model and opens
 * the flux paywall. The fragment must be attached, because requireArguments and requireContext
 * throw otherwise.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import app.cosplay.config.CosplayLibConfigProvider
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.steps.model.ExistingConsumableFlow
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.model.EditPersonPaywallKeepStateData

/**
 * The collection, images and route are fixed at construction, so each instance builds its result
 * from one snapshot of the user's choices; images holds one list of pictures per person position.
 */
class NavigateToFluxCoroutine(
    private val fragment: SelectEditPersonFragment,
    private val collection: GalbeRioCollection?,
    private val images: List<List<SelectedPicture>>?,
    private val route: String
) {
    /**
     * Only one branch runs per call, and each ends in exactly one of deliverResult or
     * openPaywallFLux.
     */
    suspend fun navigateToFlux() {
        val args = fragment.getArgs()
        val flow = args.existingProduct
        when (flow) {
            is ExistingConsumableFlow.ExistingEntity -> {
                val productId = flow.productId
                val people = mutableListOf<PeopleData>()
                // The index comes from the full personList, so entries that are not
                // SelectEditPersonData are skipped but still use up an index. With personList
                // [header, A, B] and images [[x], [y, z]], A gets count 2, B gets null, and people
                // holds two entries.
                fragment.viewModel.personList.forEachIndexed { index, personData ->
                    (personData as? SelectEditPersonData)
                        ?.let {
                            PeopleData(
                                it.gender,
                                it.skinColor,
                                images?.getOrNull(index)?.size
                            )
                        }
                        ?.let {
                            people.add(it)
                        }
                }
                val path = fragment.getArgs().uploadArg.path
                val skinType = fragment.getArgs().uploadArg.skinType
                val collectionId = fragment.getArgs().uploadArg.collectionId
                val gender = fragment.getArgs().uploadArg.genderType
                // For the "galbeRioRoop" path no selections are loaded and UploadBaseArg gets
                // null.
                val selections = if (fragment.getArgs().uploadArg.path != "galbeRioRoop"
                ) {
                    fragment.viewModel.loadSelections(
                        fragment.requireContext(),
                        fragment.getArgs().uploadArg.collectionId
                    )
                } else {
                    null
                }
                val invoice = flow.invoiceToken
                // A null collection stays null and skips this config check. Otherwise only the
                // copy's output_image_count changes: 20 for a high-price product, else 10.
                val updatedCollection = collection?.let {
                    val config = CosplayLibConfigProvider.config
                        ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
                    // High-price products produce 20 output images, others 10
                    val numberOfImages =
                        if (config.cosplayLibProducts.provideCosplayProducts()
                                .isHighPrice(flow.productId)
                        ) 20
                        else 10
                    it.copy(output_image_count = numberOfImages)
                }
                val flowID = fragment.getArgs().uploadArg.flowID
                val version = fragment.getArgs().uploadArg.version
                // This check runs even when collection is null, so a missing config throws
                // IllegalStateException in every existing-flow call.
                val config = CosplayLibConfigProvider.config
                    ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
                // The same isHighPrice test as for the collection, so this string always matches
                // the count set on updatedCollection when one exists.
                val imageCount =
                    if (config.cosplayLibProducts.provideCosplayProducts()
                            .isHighPrice(flow.productId)
                    ) {
                        "20"
                    } else {
                        "10"
                    }

                // The first four arguments are positional, so their order must match
                // UploadBaseArg's constructor: productId, invoice, gender, path. The second
                // deliverResult argument is always null on this path.
                fragment.deliverResult(
                    UploadBaseArg(
                        productId,
                        invoice,
                        gender,
                        path,
                        collectionId,
                        skinType,
                        version,
                        images,
                        selections,
                        updatedCollection,
                        people,
                        flowID = flowID,
                        outputImageCount = imageCount
                    ), null
                )
            }

            is ExistingConsumableFlow.ExistingToken -> {
                // Same steps as the entity branch; only the source of productId and invoiceToken
                // differs, and UploadBaseArg is filled with named arguments after the fourth.
                val productId = flow.productId
                val people = mutableListOf<PeopleData>()
                // The same index alignment applies: skipped entries still use up positions in
                // images.
                fragment.viewModel.personList.forEachIndexed { index, personData ->
                    (personData as? SelectEditPersonData)
                        ?.let {
                            PeopleData(
                                it.gender,
                                it.skinColor,
                                images?.getOrNull(index)?.size
                            )
                        }
                        ?.let {
                            people.add(it)
                        }

                }
                val path = fragment.getArgs().uploadArg.path
                val skinType = fragment.getArgs().uploadArg.skinType
                val collectionId = fragment.getArgs().uploadArg.collectionId
                val gender = fragment.getArgs().uploadArg.genderType
                // Selections are skipped for "galbeRioRoop", as in the entity branch.
                val selections = if (fragment.getArgs().uploadArg.path != "galbeRioRoop") {
                    fragment.viewModel.loadSelections(
                        fragment.requireContext(),
                        fragment.getArgs().uploadArg.collectionId
                    )
                } else {
                    null
                }
                val invoice = flow.invoiceToken
                // The copy sets output_image_count to 20 or 10; a null collection stays null.
                val updatedCollection = collection?.let {
                    val config = CosplayLibConfigProvider.config
                        ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
                    val numberOfImages =
                        if (config.cosplayLibProducts.provideCosplayProducts()
                                .isHighPrice(flow.productId)
                        ) {
                            20
                        } else {
                            10
                        }
                    it.copy(output_image_count = numberOfImages)
                }
                val version = fragment.getArgs().uploadArg.version
                val flowId = fragment.getArgs().uploadArg.flowID
                // This config check also runs when collection is null.
                val config = CosplayLibConfigProvider.config
                    ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
                // Kept in step with numberOfImages by using the same isHighPrice test.
                val imageCount = if (
                    config.cosplayLibProducts.provideCosplayProducts()
                        .isHighPrice(flow.productId)
                )
                    "20"
                else
                    "10"

                // The second argument is null here too.
                fragment.deliverResult(
                    UploadBaseArg(
                        productId,
                        invoice,
                        gender,
                        path,
                        collectionId = collectionId,
                        skinType = skinType,
                        version = version,
                        imageListMulti = images,
                        galbeRioSelections = selections,
                        galbeRioCollection = updatedCollection,
                        peopleList = people,
                        flowID = flowId,
                        outputImageCount = imageCount
                    ),
                    null
                )

            }

            // No consumable is available, so the user must go through the paywall before
            // uploading.
            null -> {
                // The images, collection and route are stored on the view model before the paywall
                // opens, so the selection can be restored afterwards.
                fragment.viewModel.personKeepState = EditPersonPaywallKeepStateData(
                    images,
                    collection,
                    route,
                    true
                )
                // A null collection passes a null asset id to the paywall.
                val paywallAssetId = collection?.paywall_asset
                val numberOfImages = collection?.output_image_count?.toString()
                // The "flux" key and route are passed unchanged; this branch delivers no upload
                // result itself.
                fragment.openPaywallFLux(
                    "flux",
                    route,
                    paywallAssetId
                )
            }

        }
    }
}
