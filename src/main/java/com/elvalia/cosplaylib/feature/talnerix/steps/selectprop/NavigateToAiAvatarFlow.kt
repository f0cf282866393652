/*
 * Picks where to send the user after their person photos are chosen, based on the subscription
 * state. Without a subscription, the flow goes to upload with a paywall. With one, it reads the
 * current PayBox subscription once. Trial users on the standard flow then get the paywall route,
 * unless the path is galbeRioRoop. Everyone else gets an UploadBaseArg handed to deliverResult.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first

suspend fun SelectEditPersonFragment.navigateToAiAvatarFlow(
    photoList: List<List<SelectedPicture>>?,
    collection: GalbeRioCollection?
) {
    // Any value other than true or false falls through to else, so the call returns without
    // navigating.
    when (viewModel._isPremiumUser.value) {
        true -> {
            // first() suspends until the subscriptions flow emits and then uses only that single
            // value.
            val subscriptionData = PayBoxInstance.subscriptionsFlow.first()

            // Trial users on the standard flow see the paywall first, except for face swap roop.
            if (
                getArgs().uploadArg.usageState == "STANDARD" &&
                subscriptionData is SubscriptionData.Verified &&
                subscriptionData.subStatusType == SubStatusType.TRIAL &&
                "galbeRioRoop" != getArgs().uploadArg.path
            ) {
                // The paywall path is wellaRia only for the wellaRia path; every other path uses
                // galbeRioRoop.
                val paywallData = PaywallData(
                    null,
                    null,
                    ref = if (getArgs().uploadArg.path == "wellaRia") "wellaRia" else "galbeRioRoop",
                    null,
                    path = getArgs().uploadArg.path
                )
                viewModel.eventChannel.send(
                    EditPersonEvent.NavigateToPaywallFromUploadEvent(paywallData, photoList, collection, getArgs().uploadArg.path)
                )
            } else {
                // The product id and invoice token are read with safe calls, so a null
                // subscription value leaves them null.
                val baseUploadArg = UploadBaseArg(
                    productId = subscriptionData?.productId,
                    invoiceToken = subscriptionData?.invoiceToken,
                    genderType = getArgs().uploadArg.genderType,
                    path = getArgs().uploadArg.path,
                    collectionId = getArgs().uploadArg.collectionId,
                    skinType = getArgs().uploadArg.skinType,
                    version = getArgs().uploadArg.version,
                    imageListMulti = photoList,
                    galbeRioSelections = when ("galbeRioRoop") {
                        // The constant is matched against the path, so galbeRioRoop gets no
                        // selections and every other path loads them for its collection id.
                        getArgs().uploadArg.path -> null
                        else -> viewModel.loadSelections(requireContext(), getArgs().uploadArg.collectionId)
                    },
                    galbeRioCollection = collection,
                    peopleList = viewModel.personList.mapIndexedNotNull { index, gender ->
                        (gender as? SelectEditPersonData)?.let {
                            PeopleData(
                                it.gender,
                                it.skinColor,
                                photoList?.getOrNull(index)?.count()
                            )
                        }
                    },
                    flowID = getArgs().uploadArg.flowID
                )
                deliverResult(
                    baseUploadArg,
                    null
                )
            }
        }

        false -> {
            // Without a subscription every path, galbeRioRoop included, goes to upload behind a
            // paywall.
            val paywallData = PaywallData(
                null,
                null,
                ref = if (getArgs().uploadArg.path == "wellaRia") "wellaRia" else "galbeRioRoop",
                null,
                path = getArgs().uploadArg.path
            )
            viewModel.eventChannel.send(
                EditPersonEvent.NavigateToPaywallFromUploadEvent(paywallData, photoList, collection, getArgs().uploadArg.path)
            )
        }

        else -> Unit
    }
}
