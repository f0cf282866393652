/*
 * Supplier that builds a new ImageShareHelper from the exporter view model's context on every
 * invoke. The context is read when the call is made, not when the supplier is created.
 */
package com.elvalia.aitemplate.presenter.quadevo.export;

import com.elvalia.aitemplate.presenter.util.ImageShareHelper;

import kotlin.jvm.functions.Function0;

public final class ExporterSecondaryUtilFactory implements Function0<ImageShareHelper> {

    public final AiTemplateLibQuadeVoExporterViewModel host;

    public ExporterSecondaryUtilFactory(AiTemplateLibQuadeVoExporterViewModel host) {
        this.host = host;
    }

    @Override
    public final ImageShareHelper invoke() {
        return new ImageShareHelper(host.context);
    }
}
