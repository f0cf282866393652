/*
 * Builds the list adapter for the profile selector bottom sheet from one
 * BottomSheetProfileSelectorDelegate, handing the optional click callback to BaseAdapter and also
 * keeping it in its own field.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.diff.BaseAdapter;

import kotlin.jvm.functions.Function1;

public final class BottomSheetProfileAdapter extends BaseAdapter {
    public final Function1<Object, Unit> listener;

    public BottomSheetProfileAdapter() {
        this(null);
    }

    public BottomSheetProfileAdapter(Function1<Object, Unit> listener) {
        super(CollectionsKt.listOf(new BottomSheetProfileSelectorDelegate()), listener);
        this.listener = listener;
    }
}
