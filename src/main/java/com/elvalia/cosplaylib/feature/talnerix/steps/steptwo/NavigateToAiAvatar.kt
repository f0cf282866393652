/*
 * Hands the selfies that passed the face check on. A subscriber goes straight to the upload
 * screen, except a trial subscriber in the standard usage of an AI route, who is shown the standard
 * paywall first; everyone else is shown the paywall for the route (the decision of the screen's
 * other version, StepTwoFragment.kt, on the events of this one).
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first

internal suspend fun navigateToAiAvatar(
    fragment: StepTwoFragment,
    route: String,
    images: ArrayList<SelectedPicture>?,
    result: ArrayList<GalbeRioSelectionLocal>?,
    collection: GalbeRioCollection?
) {
    val args = StepTwoFragmentArgs.fromBundle(fragment.requireArguments())
    val isAiRoute = route == "aiAvatar" || route == "wellaRia" || route == "zalreRio"
    val paywallSource = if (isAiRoute) route else "galbeRioRoop"
    val paywallData = PaywallData(null, null, paywallSource, null, route)
    if (fragment.viewModel._isPremiumUser.value) {
        val subscriptionData = PayBoxInstance.subscriptionsFlow.first()
        if (args.usageState == "STANDARD" && isAiRoute &&
            subscriptionData is SubscriptionData.Verified && subscriptionData.subStatusType == SubStatusType.TRIAL
        ) {
            fragment.viewModel.events.emit(StepTwoEvent.LaunchUpload(paywallData, result, images, collection, route))
        } else {
            fragment.deliverResult(
                UploadBaseArg(
                    productId = subscriptionData?.productId,
                    invoiceToken = subscriptionData?.invoiceToken,
                    genderType = args.genderType,
                    path = route,
                    collectionId = args.collection,
                    skinType = args.skinType,
                    galbeRioSelections = result?.toList(),
                    galbeRioCollection = collection,
                    imageList = images,
                    usageState = args.usageState,
                    flowID = args.flowId
                ),
                null
            )
        }
    } else if (!isAiRoute || args.usageState == "TRIAL") {
        fragment.viewModel.events.emit(StepTwoEvent.LaunchPaywall(paywallData, result, images, collection, route))
    } else {
        fragment.viewModel.events.emit(StepTwoEvent.LaunchUpload(paywallData, result, images, collection, route))
    }
}
