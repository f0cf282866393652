/*
 * Gives each grid position its span by looking up the item's view type in the fragment's skin type
 * adapter.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin;

import androidx.recyclerview.widget.GridLayoutManager;

import res.Layout;

// Skin type rows take one span, all other rows two.
public final class SkinTypeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SelectSkinTypeFragment fragment;

    public SkinTypeSpanSizeLookup(SelectSkinTypeFragment selectSkinTypeFragment) {
        this.fragment = selectSkinTypeFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // The adapter is fetched from the fragment on each call, so the span follows whatever
        // adapter the fragment returns at that moment.
        return this.fragment.getSkinTypeAdapter().getItemViewType(position) == Layout.row_select_skin_type ? 1 : 2;
    }

    @Override
    public final int b(int position, int spanCount) {
        // spanCount is ignored: a skin type row gets 1 and any other row gets 2, the same as
        // getSpanSize.
        return this.fragment.getSkinTypeAdapter().getItemViewType(position) == Layout.row_select_skin_type ? 1 : 2;
    }
}
