/*
 * Static entry point that hands out the acquisition data flow once a config has been set.
 * getAcquisitionFlow reads the static config and throws while it is absent, so config must be
 * assigned before the first call. The initialized state flow is shared statically and starts out
 * false.
 */
package com.elvalia.acquisitionlib;

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData;
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties;

import environment.AcquisitionEnvironment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public interface AcquisitionApi {

    public final class Instance {
        public static final Instance INSTANCE = new Instance();
        public static AcquisitionConfig config;

        /**
         * The same flow as getAcquisitionFlow(), for Kotlin callers that read it as a field; it is
         * looked up when collected, so it may be taken before the library starts.
         */
        @NotNull
        public static final Flow<AcquisitionData> acquisitionFlow = new Flow<AcquisitionData>() {
            @Override
            public Object collect(@NotNull FlowCollector<? super AcquisitionData> collector, @NotNull Continuation<? super Unit> continuation) {
                return getAcquisitionFlow().collect(collector, continuation);
            }
        };

        @NotNull
        public static final MutableStateFlow<Boolean> initialized = StateFlowKt.MutableStateFlow(Boolean.FALSE);

        @NotNull
        public static Flow<AcquisitionData> getAcquisitionFlow() {
            Flow<AcquisitionData> flow;
            AcquisitionConfig acquisitionConfig = config;
            if (acquisitionConfig != null) {
                boolean isDev = AcquisitionEnvironment.current.isDev;
                AcquisitionType acquisitionType = acquisitionConfig.acquisitionType;
                // Stored data is used unless the environment is dev and a type is configured. For
                // example, a non-dev build configured with CAMPAIGN still reads the repository
                // flow.
                if (!isDev || acquisitionType == null) {
                    flow = acquisitionConfig.repository.getAcquisitionFlow();
                } else {
                    // In dev builds a configured acquisition type overrides the stored data
                    AcquisitionData data = new AcquisitionData(acquisitionType, new AcquisitionProperties());
                    flow = FlowKt.flowOf(data);
                }
                if (flow != null) {
                    return flow;
                }
            }
            // Reached when config is null or the repository source returns a null flow.
            throw new IllegalStateException("Did you forget to initialize Acquisition.init() in your application?");
        }
    }

    @NotNull
    Instance instance = Instance.INSTANCE;
}
