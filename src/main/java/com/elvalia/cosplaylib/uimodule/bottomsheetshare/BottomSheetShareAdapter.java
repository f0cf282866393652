/*
 * Builds the share bottom sheet's list adapter from one BottomSheetShareItemDelegate, handing the
 * optional click callback to BaseAdapter and also keeping it in its own field.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.diff.BaseAdapter;

import kotlin.jvm.functions.Function1;

public final class BottomSheetShareAdapter extends BaseAdapter {
    public final Function1<Object, Unit> listener;

    public BottomSheetShareAdapter() {
        this(null);
    }

    public BottomSheetShareAdapter(Function1<Object, Unit> listener) {
        super(CollectionsKt.listOf(new BottomSheetShareItemDelegate()), listener);
        this.listener = listener;
    }
}
