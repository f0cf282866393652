/*
 * Chooses between starting AI avatar generation and opening a paywall, based on the current PayBox
 * subscription and the usage state. The subscription is read from the flow first, then tested
 * against the usage state. A qualifying user gets the entity's upload argument, updated with
 * collection data, passed to startAiAvatarGeneration. Everyone else gets that same updated
 * argument sent to one of two paywall destinations.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun ResultDetailFragmentAll.checkAiAvatarWithModelIdFlow(
    usageState: String, cosplayResultEntity: CosplayResultEntity,
    path: String, collection: String, modelId: String?
) {
    val baseSubV2 = PayBoxInstance.subscriptionsFlow.first()
    // Subscribed means the subscription is valid and either the usage state is "TRIAL", or it is
    // "STANDARD" and the subscription is Verified with STANDARD status. For example, a valid
    // Verified subscription with another status under "STANDARD" evaluates false.
    val isSubscribe = baseSubV2.isValid() && (usageState == "TRIAL" || (usageState == "STANDARD" && baseSubV2 is SubscriptionData.Verified && baseSubV2.subStatusType == SubStatusType.STANDARD))
    if (isSubscribe) {
        val uploadArgument = cosplayResultEntity.uploadArgument
        // These separate reads of the flow may yield null, in which case null token and product id
        // are copied into the argument.
        val purchaseToken = PayBoxInstance.subscriptionsFlow.firstOrNull()?.purchaseToken
        val productId = PayBoxInstance.subscriptionsFlow.firstOrNull()?.productId
        // The selections stay null when loadSelections returns null.
        val selections = viewModel.loadSelections(requireContext(), collection, cosplayResultEntity.uploadArgument.genderType)?.toList()
        // The first two upload arguments carry the current subscription details
        deliverResult(uploadArgument.copy(productId = productId, invoiceToken = purchaseToken, collectionId = collection, galbeRioSelections = selections, galbeRioCollection = viewModel.loadCollection(requireContext(), path, collection), modelId = modelId), null)
    } else {
        // The paywall data carries the "exportAiAvatarProfRef" value and the path so the paywall
        // screen receives them.
        val paywallDataParcel = PaywallData(null, null, "exportAiAvatarProfRef", null, path)
        val updatedResult = cosplayResultEntity.uploadArgument.copy(collectionId = collection, galbeRioSelections = viewModel.loadSelections(requireContext(), collection, cosplayResultEntity.uploadArgument.genderType)?.toList(), galbeRioCollection = viewModel.loadCollection(requireContext(), path, collection), modelId = modelId)
        // The yearly paywall opens when the subscription is valid but did not qualify, or when the
        // usage state is not "TRIAL". Only an invalid subscription in "TRIAL" reaches the regular
        // paywall.
        if (baseSubV2.isValid() || usageState != "TRIAL") {
            activityListener?.navigate(ActionResultDetailToYearlyPaywallAvatar(paywallDataParcel, updatedResult), null)
        } else {
            activityListener?.navigate(ActionResultDetailToPaywallAvatar(paywallDataParcel, updatedResult), null)
        }
    }
}

/** The form the profile sheet's callback calls, with the values it hands on under its own names. */
internal suspend fun checkAiAvatarWithModelId(modelId: String?, fragment: ResultDetailFragmentAll, resultEntity: CosplayResultEntity?, imagePath: String?, resultId: String?, promptText: String?) =
    resultEntity?.let { fragment.checkAiAvatarWithModelIdFlow(modelId.orEmpty(), it, resultId.orEmpty(), imagePath.orEmpty(), promptText) }

/** A new profile: the avatar flow starts afresh with the picked collection. */
internal fun ResultDetailFragmentAll.continueWithAvatar(path: String?, collection: String?, usageState: String?, flowId: String?) =
    openAiAvatar(path, collection, usageState, flowId)
