/*
 * AppsFlyer conversion listener that turns the SDK's conversion callbacks into a single state
 * flow. The flow starts at Loading. It becomes ConversionData with the attribution map on success,
 * or ConversionFailed with the error text on failure. App-open and attribution-failure callbacks
 * are ignored.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public final class AppsFlyerListener implements AppsFlyerConversionListener {

    @NotNull
    public final MutableStateFlow<ConversionResult> conversionState;

    /**
     * This is the same object as conversionState, so readers of either field see every update.
     */
    @NotNull
    public final MutableStateFlow<ConversionResult> conversionFlow;

    public AppsFlyerListener() {
        MutableStateFlow<ConversionResult> stateFlow = StateFlowKt.MutableStateFlow(ConversionResult.Loading.INSTANCE);
        this.conversionState = stateFlow;
        this.conversionFlow = stateFlow;
    }

    @Override
    public final void onAppOpenAttribution(Map<String, String> map) {
    }

    @Override
    public final void onAttributionFailure(String str) {
    }

    @Override
    public final void onConversionDataFail(String str) {
        ConversionResult.ConversionFailed conversionFailed = new ConversionResult.ConversionFailed(str);
        MutableStateFlow<ConversionResult> stateFlow = this.conversionState;
        stateFlow.setValue(conversionFailed);
    }

    @Override
    public final void onConversionDataSuccess(Map<String, Object> map) {
        ConversionResult.ConversionData conversionData = new ConversionResult.ConversionData(map);
        MutableStateFlow<ConversionResult> stateFlow = this.conversionState;
        // A later callback overwrites an earlier result, because a state flow keeps only the
        // latest value.
        stateFlow.setValue(conversionData);
    }
}
