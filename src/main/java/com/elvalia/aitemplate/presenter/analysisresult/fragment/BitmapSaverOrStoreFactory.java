/*
 * Supplies one of two values on demand, chosen by type: an ExternalBitmapSaver built from the
 * analysis-result view model's context, or the survey_lib_selection_v1.json data store built from a
 * plain Context.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment;

import android.content.Context;

import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver;

import androidx.datastore.DataStoreFile;

import kotlin.jvm.functions.Function0;

public final class BitmapSaverOrStoreFactory implements Function0 {
    public final int type;
    public final Object source;

    /**
     * The source must match the type, the analysis-result view model for 0 and a Context otherwise, or
     * invoke throws ClassCastException.
     */
    public BitmapSaverOrStoreFactory(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    // Type 0 builds the bitmap saver, any other type resolves the data store file.
    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return new ExternalBitmapSaver(((AiTemplateLibAnalysisResultViewModel) source).appContext);
            default:
                return DataStoreFile.dataStoreFile((Context) source, "survey_lib_selection_v1.json");
        }
    }
}
