/*
 * Grid span rule for the good-examples list: for each position it asks the fragment's adapter for
 * the view type, giving image rows one span and every other row three.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import androidx.recyclerview.widget.GridLayoutManager;

import adapter.StepImageAdapter;
import layout.Layout;

public final class StepTwoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final StepTwoFragment fragment;

    public StepTwoSpanSizeLookup(StepTwoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final int b(int position, int spanCount) {
        // The spanCount argument does not affect the result; an image row at position 4 gets 1,
        // and a non-image row at any position gets 3.
        return fragment.getGoodExamplesAdapter().getItemViewType(position) == Layout.row_step_one_image ? 1 : 3;
    }

    @Override
    public final int getSpanSize(int position) {
        return fragment.getGoodExamplesAdapter().getItemViewType(position) == Layout.row_step_one_image ? 1 : 3;
    }
}
