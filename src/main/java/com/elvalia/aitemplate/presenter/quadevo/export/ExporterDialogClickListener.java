/*
 * Click handler that starts a bitmap capture for the export dialog. Each click wraps the dialog in
 * a new ResultBitmapHandler and passes it, with the view binding, to the static captureBitmap.
 */
package com.elvalia.aitemplate.presenter.quadevo.export;

import android.view.View;

import quadevo.databinding.ExportPreviewDialogBinding;

public final class ExporterDialogClickListener implements View.OnClickListener {

    public final AiTemplateLibQuadeVoExporterDialog dialog;
    public final ExportPreviewDialogBinding callback;

    public ExporterDialogClickListener(AiTemplateLibQuadeVoExporterDialog dialog, ExportPreviewDialogBinding callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View widget) {
        AiTemplateLibQuadeVoExporterDialog dialog2 = this.dialog;
        ExportPreviewDialogBinding callback = this.callback;
        // A fresh handler is made per click, so the captured bitmap always goes back to the dialog
        // held here.
        ResultBitmapHandler handler = new ResultBitmapHandler(dialog2);
        dialog2.captureBitmap(callback, handler);
    }
}
