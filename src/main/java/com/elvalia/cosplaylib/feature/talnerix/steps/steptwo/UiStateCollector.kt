/*
 * Reacts to each consumable-flow state for the step-two screen by hiding the loading layout and
 * deciding what the fragment does next. Most states open the source picker. NotStarted instead
 * shows the daily-limit dialog and pops the back stack once it is dismissed. TokenHasCredit first
 * stores its flow in the view model's tokenCredit. Every handling branch then writes Failed back
 * into consumableState, and the Failed branch does nothing, so each state is acted on once and a
 * later re-collection of the same value does not repeat it.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import app.consumable.ConsumableFlowState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class UiStateCollector(
    private val fragment: StepTwoFragment
) : FlowCollector<ConsumableFlowState> {

    override suspend fun emit(value: ConsumableFlowState) {
        when (value) {
            is ConsumableFlowState.Loading -> {
                fragment.binding?.loadingLayout?.hideView()
                fragment.viewModel.consumableState.value = ConsumableFlowState.Failed
                fragment.openSourcePicker()
            }

            is ConsumableFlowState.Processing -> {
                fragment.binding?.loadingLayout?.hideView()
                fragment.viewModel.consumableState.value = ConsumableFlowState.Failed
                fragment.openSourcePicker()
            }

            is ConsumableFlowState.Completed -> {
                fragment.binding?.loadingLayout?.hideView()
                fragment.viewModel.consumableState.value = ConsumableFlowState.Failed
                fragment.openSourcePicker()

            }

            is ConsumableFlowState.Failed -> Unit

            is ConsumableFlowState.Cancelled -> {
                fragment.binding?.loadingLayout?.hideView()
                fragment.viewModel.consumableState.value = ConsumableFlowState.Failed
                fragment.openSourcePicker()
            }

            is ConsumableFlowState.NotStarted -> {
                fragment.binding?.loadingLayout?.hideView()
                // The dialog is awaited in the view lifecycle scope, so the wait ends with the
                // view. isAdded is checked after dismissal because the fragment may have been
                // detached while the dialog was open, and then the back stack is left alone.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val dialog = DailyExceededDialog(fragment.requireContext())
                    dialog.showAndAwaitDismiss()
                    if (!fragment.isAdded) return@launch
                    fragment.findNavController().popBackStack()
                }
                // This runs right after launch returns, before the dialog is dismissed, so the
                // state is marked handled immediately.
                fragment.viewModel.consumableState.value = ConsumableFlowState.Failed
            }

            is ConsumableFlowState.TokenHasCredit -> {
                fragment.binding?.loadingLayout?.hideView()
                fragment.viewModel.tokenCredit.value = value.stepTwoConsumableFlow
                fragment.viewModel.consumableState.value = ConsumableFlowState.Failed
                fragment.openSourcePicker()
            }
        }
    }
}
