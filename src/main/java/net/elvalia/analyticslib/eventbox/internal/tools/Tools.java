/*
 * Keeps the analytics tool objects and a readiness state together; requireAmplitudeApi hands
 * callers the Amplitude API or fails fast with an IllegalStateException while that field is still
 * null.
 */
package net.elvalia.analyticslib.eventbox.internal.tools;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeApi;
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseTracker;

import org.jetbrains.annotations.NotNull;

public final class Tools {
    public FirebaseTracker firebaseTracker;
    public AmplitudeApi amplitudeApi;
    @NotNull
    public final MutableStateFlow<Boolean> initializedState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * Refers to the same object as initializedState, so both names see every change; it must stay
     * declared after that field, or initialization order would leave it null.
     */
    @NotNull
    public final MutableStateFlow<Boolean> initialized = initializedState;

    /**
     * Amplitude API. Throws if not initialized.
     */
    @NotNull
    public final AmplitudeApi requireAmplitudeApi() {
        // Reading the field once into a local means the null check and the return use the same
        // value.
        AmplitudeApi api = amplitudeApi;
        if (api == null) {
            throw new IllegalStateException("Amplitude API is null. Did you forget to initialize Tools? Call Tools.initialize()");
        }
        return api;
    }
}
