/*
 * Lists the states of a consumable flow as a sealed hierarchy, so a when over it can be
 * exhaustive; only TokenHasCredit carries data.
 */
package app.consumable

import com.elvalia.cosplaylib.feature.talnerix.steps.model.ExistingConsumableFlow

sealed class ConsumableFlowState {
    object NotStarted : ConsumableFlowState()
    object Loading : ConsumableFlowState()
    object Failed : ConsumableFlowState()
    object Processing : ConsumableFlowState()
    object Completed : ConsumableFlowState()
    object Cancelled : ConsumableFlowState()
    data class TokenHasCredit (
        val stepTwoConsumableFlow: ExistingConsumableFlow
    ) : ConsumableFlowState() {
        /**
         * Gives an upper-case tag instead of the data class default name.
         */
        override fun toString() = "TOKEN_HAS_CREDIT(stepTwoConsumableFlow=$stepTwoConsumableFlow)"
    }
}
