/*
 * Supplies one of two values on demand: an ImageShareHelper made from the analysis-result view
 * model's context, or the SoldeLia.json data store made from a plain Context.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment;

import android.content.Context;

import com.elvalia.aitemplate.presenter.util.ImageShareHelper;

import androidx.datastore.DataStoreFile;

import kotlin.jvm.functions.Function0;

public final class SoldeLiaFactory implements Function0 {
    public final int type;
    public final Object source;

    /**
     * The source must match the type, the analysis-result view model for 0 and a Context otherwise, or
     * invoke throws ClassCastException.
     */
    public SoldeLiaFactory(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    // Type 0 builds the share helper, any other type resolves the data store file.
    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return new ImageShareHelper(((AiTemplateLibAnalysisResultViewModel) source).appContext);
            default:
                return DataStoreFile.dataStoreFile((Context) source, "SoldeLia.json");
        }
    }
}
