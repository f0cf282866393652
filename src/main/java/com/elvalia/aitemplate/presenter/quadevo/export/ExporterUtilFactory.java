/*
 * Supplier that builds a new MediaScanner from the exporter view model's context on every invoke.
 * The context is read when the call is made, not when the supplier is created.
 */
package com.elvalia.aitemplate.presenter.quadevo.export;

import com.elvalia.aitemplate.presenter.util.MediaScanner;

import functions.NoArgCallback;

public final class ExporterUtilFactory implements NoArgCallback {

    public final QuadeVoExporterViewModel host;

    public ExporterUtilFactory(QuadeVoExporterViewModel host) {
        this.host = host;
    }

    @Override
    public final Object invoke() {
        return new MediaScanner(host.context);
    }
}
