/*
 * Handles the continue tap on the person selection screen. It stops unless continuing is enabled
 * and shows an offline dialog when there is no network. Otherwise it groups each person's picked
 * images into one list per person and loads the face swap collection. It then navigates to the
 * flux flow or, for any other upload path, to the AI avatar flow.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.view.View
import app.analytics.AnalyticsTracker
import app.ui.CustomAlertDialog
import app.ui.CustomAlertDialogData
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.core.extensions.isNetworkAvailable
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class NavigateOnClickListener (
    private val fragment : SelectEditPersonFragment
): View.OnClickListener {
    override fun onClick(view: View?) {

        // The tap stays inert until the view model enables continuing, and nothing is shown to the
        // user in that case.
        if (!fragment.viewModel.canContinue.value) {
            return
        }

        if (!isNetworkAvailable(fragment.requireContext())) {
            val customAlertDialog = CustomAlertDialog(fragment.requireContext())
            customAlertDialog.show(
                data = CustomAlertDialogData(
                    fragment.getString(R.string.cosplaylib_you_are_offline),
                    fragment.getString(R.string.cosplaylib_are_not_connected),
                    fragment.getString(R.string.cosplaylib_try_again),
                    fragment.getString(R.string.cosplaylib_cancel),
                    null
                ),
                onPositiveClick = SelectPropDialogClose(customAlertDialog),
                onNegativeClick = SelectPropDialogDismiss(customAlertDialog)
            )
        } else {

            // Applies preventDoubleClick with 500L to the continue button through the nullable binding,
            // so this step is skipped once the binding is cleared.
            fragment.binding?.continueBtn?.preventDoubleClick(500L)

            // Only an exact "flux" path takes this branch. A null or any other path goes to the AI
            // avatar branch.
            if (fragment.getArgs().uploadArg.path == "flux") {
                val pictures = arrayListOf<ArrayList<SelectedPicture>>()
                // Adds one inner list per SelectEditPersonData, in personList order. Example:
                // persons with 3 and 2 media, where one of the three lacks a uri, give lists of
                // sizes 2 and 2.
                fragment.viewModel.personList.forEach { baseAdapterData ->
                    val selectedPictures = if (baseAdapterData is SelectEditPersonData) {
                        val selectedPictures = arrayListOf<SelectedPicture>()
                        baseAdapterData.mediaList.forEach {
                            // Media without mediaUriData or a uri are skipped. Each kept picture
                            // gets the hash of a fresh random UUID as its id.
                            val selectedPicture = it.mediaUriData?.uri?.let { pictureUri ->
                                SelectedPicture(
                                    pictureUri,
                                    UUID.randomUUID().hashCode()
                                )
                            }
                            selectedPicture?.let {
                                selectedPictures.add(
                                    it
                                )
                            }
                        }
                        selectedPictures
                    } else {
                        // Null marks a non-person row, so the let below skips it. A person with no
                        // usable media still adds an empty list.
                        null
                    }

                    selectedPictures?.let { selectedPictureList ->
                        pictures.add(selectedPictureList)
                    }
                }
                // The path is "flux" here, so the galbeRioRoop fallback never applies in this
                // branch.
                val collection = fragment.viewModel.loadGalbeRioCollection(
                    fragment.requireContext(),
                    SelectEditPersonFragmentArgs.fromBundle(fragment.requireArguments()).uploadArg.path ?: "galbeRioRoop",
                    fragment.getArgs().uploadArg.collectionId
                )
                // Navigation is launched on the Main dispatcher in a new scope.
                CoroutineScope(Dispatchers.Main).launch {
                    NavigateToFluxCoroutine(fragment, collection, pictures, "flux").navigateToFlux()
                }
            } else {
                // This uses the same grouping as the flux branch. Change both branches together so
                // they build the pictures the same way.
                val pictures = arrayListOf<ArrayList<SelectedPicture>>()
                fragment.viewModel.personList.forEach { baseAdapterData ->
                    val selectedPictures = if (baseAdapterData is SelectEditPersonData) {
                        val selectedPictures = arrayListOf<SelectedPicture>()
                        baseAdapterData.mediaList.forEach {
                            val selectedPicture = it.mediaUriData?.uri?.let { pictureUri ->
                                SelectedPicture(
                                    pictureUri,
                                    UUID.randomUUID().hashCode()
                                )
                            }
                            selectedPicture?.let {
                                selectedPictures.add(
                                    it
                                )
                            }
                        }
                        selectedPictures
                    } else {
                        null
                    }

                    selectedPictures?.let { selectedPictureList ->
                        pictures.add(selectedPictureList)
                    }
                }

                // The app_edit event is sent only on this branch, before the collection load.
                AnalyticsTracker.trackEvent(null, "app_edit")

                // A null upload path falls back to galbeRioRoop for the collection load.
                val collection = fragment.viewModel.loadGalbeRioCollection(
                    fragment.requireContext(),
                    SelectEditPersonFragmentArgs.fromBundle(fragment.requireArguments()).uploadArg.path ?: "galbeRioRoop",
                    fragment.getArgs().uploadArg.collectionId
                )
                CoroutineScope(Dispatchers.Main).launch {
                    fragment.navigateToAiAvatarFlow(pictures, collection)
                }
            }
        }
    }
}
