/*
 * Scroll listener subclass that adds no behaviour of its own.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist;

import androidx.recyclerview.widget.RecyclerView;

public final class ResultListScrollListener extends RecyclerView.OnScrollListener {
    public ResultListScrollListener() {
    }
}
