/*
 * AppsFlyer conversion listener that turns the SDK's conversion callbacks into a single state
 * flow. The flow starts at Loading. It becomes ConversionData with the attribution map on success,
 * or ConversionFailed with the error text on failure. App-open and attribution-failure callbacks
 * are ignored.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.u1_2;

import org.jetbrains.annotations.NotNull;

public final class AppsFlyerListener implements AppsFlyerConversionListener {

    @NotNull
    public final StateFlowImpl conversionState;

    /**
     * This is the same object as conversionState, so readers of either field see every update.
     */
    @NotNull
    public final StateFlowImpl conversionFlow;

    public AppsFlyerListener() {
        StateFlowImpl stateFlow = u1_2.a(ConversionResult.Loading.INSTANCE);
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
        StateFlowImpl stateFlow = this.conversionState;
        stateFlow.j(null, conversionFailed);
    }

    @Override
    public final void onConversionDataSuccess(Map<String, Object> map) {
        ConversionResult.ConversionData conversionData = new ConversionResult.ConversionData(map);
        StateFlowImpl stateFlow = this.conversionState;
        // A later callback overwrites an earlier result, because a state flow keeps only the
        // latest value.
        stateFlow.j(null, conversionData);
    }
}
