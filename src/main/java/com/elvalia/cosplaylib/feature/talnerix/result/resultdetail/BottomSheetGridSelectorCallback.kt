/*
 * Reacts to a pick in the bottom-sheet grid. It reads the deeplink of the chosen item, sets its
 * collection on the shared event logger and logs a promotion-selected event. It then asks the
 * fragment to continue the AI avatar flow with the deeplink's path, collection, usage state and
 * flow id. A null selection, item or deeplink ends the call with no effect.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData
import kotlinx.coroutines.launch

/**
 * Callback for handling bottom sheet grid selector interactions.
 *
 * @param fragment The ResultDetailFragmentAll instance for accessing UI components and methods
 */
class BottomSheetGridSelectorCallback(
    private val fragment: ResultDetailFragmentAll
) : (BottomSheetGridSelectorData?) -> Unit {

    /**
     * Handle bottom sheet grid selector data.
     */
    override fun invoke(bottomSheetGridSelectorData: BottomSheetGridSelectorData?) {
        // Any null in this chain returns before analytics are touched, so no event is logged for
        // an empty pick.
        val data = bottomSheetGridSelectorData?.bottomSheetGridItemUIData?.deeplink ?: return
        fragment.apply {
            // Set on the shared logger before the event below is logged.
            viewModel.analytics.eventLogger.collection = data.collection
            val analytics = viewModel.analytics
            val srcCollection = viewModel.srcCollection
            val bundle = Bundle()
            // The source collection is added only when known; otherwise the event is logged with
            // an empty bundle.
            if (srcCollection != null) {
                bundle.putString("srcCollection", srcCollection)
            }
            analytics.eventLogger.logEvent(bundle, "promotionSelected")
            // extract parameters taken from deeplink
            val featureName = data.path
            val collection = data.collection
            val usageState = data.usage_state
            val flowId = data.flow_id
            // only while the view binding exists
            binding?.let {
                // checkAiAvatarContinue suspends, so it runs in the view lifecycle scope and is
                // cancelled when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    checkAiAvatarContinue(
                        featureName = featureName,
                        collection = collection,
                        usageState = usageState,
                        flowId = flowId
                    )
                }
            }
        }
    }
}
