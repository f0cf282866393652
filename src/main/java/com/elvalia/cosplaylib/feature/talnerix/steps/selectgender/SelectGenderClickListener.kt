/*
 * Handles clicks for two screens, chosen by kind: kind 0 treats the fragment as the
 * gender-selection screen, and any other value treats it as the upgrade paywall. On the gender
 * screen, a click logs an event and guards the view against repeat taps. It then rebuilds the
 * navigation arguments from the fragment's bundle and the view model's current gender, and
 * navigates through the fragment's activityListener to either the skin step or step two, depending
 * on the flow type. On the paywall, a click logs a back event and hands off to handleUpgradeState.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import android.view.View
import com.elvalia.cosplaylib.common.data.FlowType
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.paywall.ui.yearly.PaywallUpgradeFragment
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick

/**
 * The fragment must match kind, because each branch casts it and a mismatch throws
 * ClassCastException.
 */
class SelectGenderClickListener(
    val fragment: BaseFragment<*>,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val frag = fragment as SelectGenderTypeFragment
                val viewModel = frag.viewModel
                viewModel.repository.eventProvider.logEvent(null, "genderSelected")
                // v must be non-null here or the !! throws; the view is then passed to
                // preventDoubleClick with 500 ms.
                v!!.preventDoubleClick(500L)
                // fromBundle throws IllegalArgumentException if path, collection, usage_state or
                // flow_id is missing from the fragment's arguments.
                val args = SelectGenderTypeFragmentArgs.fromBundle(frag.requireArguments())
                val flowType = FlowType.mapFromRef(args.flowId)

                // Only GENDER_SKIN_SAMPLE goes to the skin step; every other result of mapFromRef
                // goes to step two.
                when (flowType) {
                    FlowType.GENDER_SKIN_SAMPLE -> {
                        val nav = frag.activityListener
                        val argPath = SelectGenderTypeFragmentArgs.fromBundle(frag.requireArguments()).path
                        val argCollection = SelectGenderTypeFragmentArgs.fromBundle(frag.requireArguments()).collection
                        val argUsageState = SelectGenderTypeFragmentArgs.fromBundle(frag.requireArguments()).usageState
                        val argFlowId = SelectGenderTypeFragmentArgs.fromBundle(frag.requireArguments()).flowId
                        // This stays null until a gender is picked, since selectedGender starts at
                        // null, and that null is passed on as genderType.
                        val argGenderType = frag.viewModel.selectedGender.value
                        val action = ActionSelectgenderToSelectSkin(
                            path = argPath,
                            collection = argCollection,
                            usageState = argUsageState,
                            flowId = argFlowId,
                            genderType = argGenderType
                        )
                        // If activityListener is null, the ?. call skips navigation and the click
                        // only logs.
                        nav?.navigate(action, null)
                    }

                    else -> {
                        val nav = frag.activityListener
                        val argPath = SelectGenderTypeFragmentArgs.fromBundle(frag.requireArguments()).path
                        val argCollection = SelectGenderTypeFragmentArgs.fromBundle(frag.requireArguments()).collection
                        val argUsageState = SelectGenderTypeFragmentArgs.fromBundle(frag.requireArguments()).usageState
                        val argFlowId = SelectGenderTypeFragmentArgs.fromBundle(frag.requireArguments()).flowId
                        val argGenderType = frag.viewModel.selectedGender.value
                        // skinType is left at its default, so step two receives a null skinType.
                        val action = ActionSelectgenderToStepTwo(
                            path = argPath,
                            collection = argCollection,
                            usageState = argUsageState,
                            flowId = argFlowId,
                            genderType = argGenderType,
                        )
                        nav?.navigate(action, null)
                    }
                }
            }
            else -> {
                // Any kind other than 0 lands here, so the fragment must be a
                // PaywallUpgradeFragment.
                val frag = fragment as PaywallUpgradeFragment
                // ref and filter become null when paywallData is null; source is passed as it is.
                frag.viewModel.elmeLixLogger.logProBack(
                    refInfoModel = frag.viewModel.paywallData?.ref,
                    proEntranceConfig = frag.viewModel.source,
                    filter = frag.viewModel.paywallData?.filter
                )
                frag.binding?.cancelImage?.preventDoubleClick(500L)
                // This runs after logging, so the back event is recorded before handleUpgradeState
                // acts.
                frag.handleUpgradeState()
            }
        }
    }

}

/** The upgrade paywall's back event under the names its close button passes. */
internal fun app.analytics.events.ElmeLixLogger.logProBack(refInfoModel: String?, proEntranceConfig: String?, filter: String?) =
    logProBack(ref = refInfoModel, pawId = proEntranceConfig, filter = filter)
