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

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.q_2;
import kotlinx.coroutines.flow.u1_2;

import org.jetbrains.annotations.NotNull;

public interface AcquisitionApi {

    public final class Instance {
        public static final Instance INSTANCE = new Instance();
        public static AcquisitionConfig config;

        @NotNull
        public static final StateFlowImpl initialized = u1_2.a(Boolean.FALSE);

        @NotNull
        public static Flow getAcquisitionFlow() {
            Flow flow;
            AcquisitionConfig acquisitionConfig = config;
            if (acquisitionConfig != null) {
                boolean isDev = AcquisitionEnvironment.current.isDev;
                AcquisitionType acquisitionType = acquisitionConfig.acquisitionType;
                // Stored data is used unless the environment is dev and a type is configured. For
                // example, a non-dev build configured with CAMPAIGN still reads the repository
                // flow.
                if (!isDev || acquisitionType == null) {
                    flow = acquisitionConfig.dependencies.repository.source.getFlow();
                } else {
                    // In dev builds a configured acquisition type overrides the stored data
                    AcquisitionData data = new AcquisitionData(acquisitionType, new AcquisitionProperties(null, null, 2047));
                    flow = new q_2(data);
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
