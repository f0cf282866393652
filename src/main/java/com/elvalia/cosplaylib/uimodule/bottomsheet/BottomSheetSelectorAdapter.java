/*
 * List adapter for the bottom sheet selector. It passes a new BottomSheetSelectorAdapter2, through
 * s_2.b, and the click callback to BaseListAdapter, and keeps the callback as selectionListener.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet;

import app.diff.BaseAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomSheetSelectorAdapter extends BaseAdapter {
    public final Function1<Object, Unit> selectionListener;

    public BottomSheetSelectorAdapter() {
        // The no-argument form passes a null callback to both BaseListAdapter and
        // selectionListener.
        this(null);
    }

    public BottomSheetSelectorAdapter(Function1<Object, Unit> onItemClick) {
        super(kotlin.collections.CollectionsKt.listOf(new BottomSheetSelectorAdapter2()), onItemClick);
        this.selectionListener = onItemClick;
    }
}
