/*
 * Runs a one-shot navigation step for the second screen of the flow. It first clears the
 * fragment's offline dialog and face-analysis resources and logs an "app_edit" event. It then
 * chooses a route from the "path" argument in the fragment's arguments bundle. For "aiAvatar",
 * "wellaRia" and "zalreRio" it loads gender-based selections and shows a failure dialog if there
 * are none; otherwise it loads the target template and calls navigateToAiAvatar. "galbeRioRoop"
 * skips the selections, "flux" uses navigateToFlux, and any other path stops after the cleanup and
 * logging.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.cosplaylib.common.data.SelectedPicture
import app.ui.CustomAlertDialog
import app.ui.CustomAlertDialogData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.StringRes

/**
 * The fragment must be attached when run() is called, because requireArguments() and
 * requireContext() are used throughout. items may be null and is passed unchanged to whichever
 * navigate call runs.
 */
class StepTwoNavigationTask(
    private val fragment: StepTwoFragment,
    private val items: ArrayList<SelectedPicture>?
) : Runnable {

    override fun run() {
        // The dialog is dismissed first and the field is then set to null, so the fragment keeps
        // no reference to a dialog that is already gone.
        fragment.offlineDialog?.dismiss()
        fragment.offlineDialog = null
        // This cleanup runs before the route is chosen, so it still happens when selections fail
        // to load or when no path matches.
        fragment.faceAnalysisViewModel.clearResources()

        fragment.mainViewModel.repository.eventProvider.trackEvent(null, "app_edit")

        // Each condition parses the arguments again with fromBundle. That call throws
        // IllegalArgumentException if a required key is missing, so a bad bundle fails here, after
        // the cleanup and logging above.
        if (StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path == "aiAvatar") {
            val selections = fragment.mainViewModel.loadSelectionsByGender(
                fragment.requireContext(),
                StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).collection,
                StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).genderType
            )
            // A null result ends the flow. The dialog's only button just dismisses it, and the
            // return leaves the user on the current screen without navigating.
            if (selections == null) {
                val dialog = CustomAlertDialog(fragment.requireContext())
                dialog.show(
                    data = CustomAlertDialogData(
                        title = fragment.getString(StringRes.cosplaylib_creation_failed),
                        subTitle = fragment.getString(StringRes.cosplaylib_something_went_wrong),
                        positiveButton = fragment.getString(StringRes.cosplaylib_try_again),
                        negativeButton = null,
                        icon = null,
                    ),
                    onPositiveClick = {
                        dialog.dismiss()
                    },
                    onNegativeClick = null
                )
                return
            }

            // loadCollection receives the path together with the collection argument, which goes
            // in as fromDeepLink. Its result may be null, and it is passed on as it is.
            val targetTemplate = fragment.mainViewModel.loadCollection(
                context = fragment.requireContext(),
                path = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path,
                fromDeepLink = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).collection
            )
            val path = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path

            // launch on Dispatchers.Main queues the navigation on the main thread, so it runs
            // after run() has returned rather than inline.
            CoroutineScope(Dispatchers.Main).launch {
                navigateToAiAvatar(
                    fragment,
                    path,
                    items,
                    selections,
                    targetTemplate
                )
            }
        } else if (StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path == "wellaRia") {
            // Works the same as the "aiAvatar" branch: the selection is by gender, and a null
            // result stops the flow with the failure dialog.
            val selections = fragment.mainViewModel.loadSelectionsByGender(
                fragment.requireContext(),
                StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).collection,
                StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).genderType
            )
            if (selections == null) {
                val dialog = CustomAlertDialog(fragment.requireContext())
                dialog.show(
                    data = CustomAlertDialogData(
                        title = fragment.getString(StringRes.cosplaylib_creation_failed),
                        subTitle = fragment.getString(StringRes.cosplaylib_something_went_wrong),
                        positiveButton = fragment.getString(StringRes.cosplaylib_try_again),
                        negativeButton = null,
                        icon = null,
                    ),
                    onPositiveClick = {
                        dialog.dismiss()
                    },
                    onNegativeClick = null
                )
                return
            }

            // Passes the same three arguments as the named-argument calls, but in positional
            // order.
            val targetTemplate = fragment.mainViewModel.loadCollection(
                fragment.requireContext(),
                StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path,
                StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).collection
            )
            val path = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path

            CoroutineScope(Dispatchers.Main).launch {
                navigateToAiAvatar(
                    fragment,
                    path,
                    items,
                    selections,
                    targetTemplate
                )
            }
        } else if (StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path == "zalreRio") {
            // The video variant follows the same checks and uses the same navigateToAiAvatar
            // target as the other selection-based paths.
            val selections = fragment.mainViewModel.loadSelectionsByGender(
                fragment.requireContext(),
                StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).collection,
                StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).genderType
            )
            if (selections == null) {
                val dialog = CustomAlertDialog(fragment.requireContext())
                dialog.show(
                    data = CustomAlertDialogData(
                        title = fragment.getString(StringRes.cosplaylib_creation_failed),
                        subTitle = fragment.getString(StringRes.cosplaylib_something_went_wrong),
                        positiveButton = fragment.getString(StringRes.cosplaylib_try_again),
                        negativeButton = null,
                        icon = null,
                    ),
                    onPositiveClick = {
                        dialog.dismiss()
                    },
                    onNegativeClick = null
                )
                return
            }

            val targetTemplate = fragment.mainViewModel.loadCollection(
                context = fragment.requireContext(),
                path = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path,
                fromDeepLink = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).collection
            )
            val path = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path

            CoroutineScope(Dispatchers.Main).launch {
                navigateToAiAvatar(
                    fragment,
                    path,
                    items,
                    selections,
                    targetTemplate
                )
            }
        } else if (StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path == "galbeRioRoop") {
            // "galbeRioRoop" loads no selections, so no failure dialog can come from this branch.
            val targetTemplate = fragment.mainViewModel.loadCollection(
                context = fragment.requireContext(),
                path = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path,
                fromDeepLink = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).collection
            )

            CoroutineScope(Dispatchers.Main).launch {
                // The path is given as a literal that equals the argument just matched, and null
                // is passed where the other routes pass selections.
                navigateToAiAvatar(
                    fragment,
                    "galbeRioRoop",
                    items,
                    null,
                    targetTemplate
                )
            }
        } else if (StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path == "flux") {
            // "flux" also skips the selections and builds only the target template.
            val targetTemplate = fragment.mainViewModel.loadCollection(
                context = fragment.requireContext(),
                path = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).path,
                fromDeepLink = StepTwoFragmentArgs.fromBundle(fragment.requireArguments()).collection
            )
            CoroutineScope(Dispatchers.Main).launch {
                // The argument order is different from navigateToAiAvatar: the template comes
                // before the path string, and items comes last.
                fragment.navigateToFlux(
                    targetTemplate,
                    "flux",
                    items ?: arrayListOf()
                )
            }
        }
    }
}
