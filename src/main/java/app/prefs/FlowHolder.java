/*
 * Holds one MutableStateFlow of Boolean, built at construction with false.
 */
package app.prefs;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FlowHolder {

    public final MutableStateFlow<Boolean> loadingState;

    public FlowHolder() {
        loadingState = StateFlowKt.MutableStateFlow(false);
    }

}
