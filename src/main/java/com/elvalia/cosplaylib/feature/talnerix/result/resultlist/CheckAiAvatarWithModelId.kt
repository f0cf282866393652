/*
 * Sends a chosen AI avatar result either straight to delivery or through a paywall, based on the
 * first subscription state and the usage state. Both paths copy the entity's upload argument with
 * the collection, the loaded photo model and selections, and the model id. Only the delivering
 * path also adds subscription details.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.ActionResultDetailToPaywallAvatar
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.ActionResultDetailToYearlyPaywallAvatar
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * usageState is matched against the literals TRIAL and STANDARD; any other value always takes the
 * paywall branch.
 */
internal suspend fun ResultListFragment.checkAiAvatarWithModelIdBody(usageState: String?, entity: CosplayResultEntity, collection: String?, path: String?, modelID: String?) = run {
    // first() suspends until the subscription flow emits once.
    val subData = PayBoxInstance.getSubscriptionsFlow().first()
    // A valid subscription covers trial usage, and standard usage only on a standard plan
    if (subData.isValid() && (usageState == "TRIAL" || (usageState == "STANDARD" && subData is SubscriptionData.Verified && subData.subStatusType == SubStatusType.STANDARD))) {
        // Product id and invoice token come from separate firstOrNull reads of the same flow, and
        // either may be null.
        val uploadArgument = entity.uploadArgument.copy(
            productId = PayBoxInstance.getSubscriptionsFlow().firstOrNull()?.productId,
            invoiceToken = PayBoxInstance.getSubscriptionsFlow().firstOrNull()?.invoiceToken,
            collectionId = collection,
            galbeRioSelections = viewModel.loadSelections(requireContext(), collection, entity.uploadArgument.genderType)?.toList(),
            galbeRioCollection = viewModel.loadCollection(requireContext(), path, collection),
            modelId = modelID
        )
        deliverResult(uploadArgument, null)
    } else {
        // The paywall id is fixed, and path is passed as its ref.
        val paywallArgs = PaywallData(
            null,
            null,
            ref = "resultAiAvatarProfRef",
            null,
            path = path
        )
        val uploadArgument = entity.uploadArgument.copy(
            collectionId = collection,
            galbeRioSelections = viewModel.loadSelections(requireContext(), collection, entity.uploadArgument.genderType)?.toList(),
            galbeRioCollection = viewModel.loadCollection(requireContext(), path, collection),
            modelId = modelID
        )
        // For example, an invalid subscription with TRIAL comes here, while STANDARD usage on a
        // plan that is not verified as standard takes the other branch.
        if (!subData.isValid() && usageState == "TRIAL") {
            activityListener?.navigate(ActionResultDetailToPaywallAvatar(destination = paywallArgs, uploadArg = uploadArgument), null)
        } else {
            activityListener?.navigate(ActionResultDetailToYearlyPaywallAvatar(destination = paywallArgs, uploadArg = uploadArgument), null)
        }
    }
}

/** The form the profile sheet's handler calls. */
internal suspend fun checkAiAvatarWithModelId(usageState: String?, fragment: ResultListFragment, entity: CosplayResultEntity, collection: String?, path: String?, modelID: String?) =
    fragment.checkAiAvatarWithModelIdBody(usageState, entity, collection, path, modelID)
