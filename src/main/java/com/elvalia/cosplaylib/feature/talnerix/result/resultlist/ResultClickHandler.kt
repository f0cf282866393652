/*
 * Routes a click on a result-list item to the matching ResultListFragment action, chosen by the
 * item's runtime type. The class is a one-argument function object whose receiver is the fragment,
 * so it fits any (Any) -> Unit callback. Promotion clicks log analytics, then run
 * checkAiAvatarContinue. The download-all item reuses the fragment's save-all listener. Detail
 * clicks build navigation data from the view model, and share clicks run the share handler in a
 * coroutine. Items of any other type are ignored.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.model.ResultDetailData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultClickEvent
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultDownloadAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultPromotedData
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ResultListFragment.resultClicked.
internal class ResultClickHandler(private val receiver: ResultListFragment) :
    (Any) -> Unit {

    override fun invoke(p1: Any) {
        // receiver is the fragment whose list this handles.
        val fragment = receiver as ResultListFragment
        when (p1) {
            is ResultPromotedData -> {
                val campaignId = p1.galbeRioPromotion?.collection
                // campaignId is set on the analytics object before tryResultPromotion is tracked.
                // A promotion without galbeRioPromotion stores null.
                fragment.viewModel.repository.analytics.campaignId = campaignId
                val srcCollection = fragment.viewModel.paywallAsset
                val bundle = Bundle()
                if (srcCollection != null) {
                    bundle.putString("srcCollection", srcCollection)
                }
                fragment.viewModel.repository.analytics.trackEvent(bundle, "tryResultPromotion")
                val collection = p1.galbeRioPromotion?.collection
                val usageState = p1.galbeRioPromotion?.usage_state
                val promotionFlowId = p1.galbeRioPromotion?.flowID
                // viewLifecycleOwner is only available while the fragment has a view, so the
                // launch is skipped when binding is null.
                if (fragment.binding != null) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        checkAiAvatarContinue(fragment, collection, usageState, promotionFlowId)
                    }
                }
            }
            is ResultDownloadAllData -> {
                fragment.saveAllClickListener.onClick()
            }
            is ResultClickEvent.OpenDetail -> {
                // The clicked item is matched by URL. If nothing matches, indexOfFirst returns -1
                // and the index falls back to 0. For example, a URL absent from three results
                // selects the first.
                fragment.viewModel.selectedIndex =
                    fragment.viewModel.resultDetails.indexOfFirst { p1.itemData.url == it.url }.takeIf { it != -1 } ?: 0
                val detailData = ResultDetailData(
                    photoCnt = fragment.viewModel.selectedGender,
                    packNum = fragment.viewModel.selectedCollectionId,
                    genderType = fragment.viewModel.selectedPathName,
                    tagText = fragment.viewModel.appId,
                    customPaywallImage = fragment.viewModel.resultUrl,
                    correlation_id = fragment.viewModel.resultDimens,
                    pathType = fragment.viewModel.resultCategory,
                    position = fragment.viewModel.selectedIndex,
                    collection_id = fragment.viewModel.paywallAsset,
                    contentDetail = fragment.viewModel.resultDetails
                )
                // The activity listener may be null, in which case the click silently does
                // nothing.
                fragment.activityListener?.navigate(
                    ResultDetailDirection(detailData),
                    null
                )
            }
            is ResultClickEvent.Share -> {
                // Runs on the view lifecycle scope, so the share work is cancelled when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.shareItemClicked(p1.itemData)
                }
            }
        }
    }
}
