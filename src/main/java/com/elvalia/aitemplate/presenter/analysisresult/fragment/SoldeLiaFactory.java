/*
 * Supplies one of two values on demand: a ResultFragmentHelper made from a SaverContextHolder's
 * context, or the SoldeLia.json data store made from a plain Context.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment;

import android.content.Context;

import com.elvalia.aitemplate.presenter.util.ResultFragmentHelper;

import provider.ValueProvider;

public final class SoldeLiaFactory implements ValueProvider {
    public final int type;
    public final Object source;

    /**
     * The source must match the type, a SaverContextHolder for 0 and a Context otherwise, or
     * invoke throws ClassCastException.
     */
    public SoldeLiaFactory(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    // Type 0 builds the result helper, any other type resolves the data store file.
    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return new ResultFragmentHelper(((SaverContextHolder) source).context);
            default:
                return androidx.datastore.b_2.a((Context) source, "SoldeLia.json");
        }
    }
}
