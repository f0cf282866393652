/*
 * Supplier that builds a new MediaScanner from the exporter view model's context on every invoke.
 * The context is read when the call is made, not when the supplier is created.
 */
package com.elvalia.aitemplate.presenter.quadevo.export;

import com.elvalia.aitemplate.presenter.util.MediaScanner;

import kotlin.jvm.functions.Function0;

public final class ExporterUtilFactory implements Function0<MediaScanner> {

    public final AiTemplateLibQuadeVoExporterViewModel host;

    public ExporterUtilFactory(AiTemplateLibQuadeVoExporterViewModel host) {
        this.host = host;
    }

    @Override
    public final MediaScanner invoke() {
        return new MediaScanner(host.context);
    }
}
