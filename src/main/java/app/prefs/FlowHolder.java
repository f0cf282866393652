/*
 * Holds one StateFlowImpl, built at construction by calling u1_2.a with false.
 */
package app.prefs;

import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.u1_2;

public final class FlowHolder {

    public final StateFlowImpl loadingState;

    public FlowHolder() {
        loadingState = u1_2.a(false);
    }

}
