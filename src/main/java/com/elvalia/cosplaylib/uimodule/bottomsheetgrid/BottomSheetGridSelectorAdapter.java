/*
 * List adapter for the grid bottom sheet. It passes a new BottomSheetGridSelectorAdapterDelegate,
 * through s_2.b, and the selection callback to BaseListAdapter, and also keeps the callback as a
 * field.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid;

import app.diff.BaseAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomSheetGridSelectorAdapter extends BaseAdapter {
    public final Function1<Object, Unit> selectionListener;

    public BottomSheetGridSelectorAdapter() {
        // The no-argument form passes a null callback to both BaseListAdapter and the field.
        this(null);
    }

    public BottomSheetGridSelectorAdapter(Function1<Object, Unit> selectionListener) {
        super(kotlin.collections.CollectionsKt.listOf(new BottomSheetGridSelectorAdapterDelegate()), selectionListener);
        this.selectionListener = selectionListener;
    }
}
