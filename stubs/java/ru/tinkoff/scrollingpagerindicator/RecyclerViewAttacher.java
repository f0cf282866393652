/*
 * Stand-in for the RecyclerViewAttacher of ru.tinkoff.scrollingpagerindicator (not served by Maven
 * Central): keeps the indicator's dot count at the adapter's item count and its current dot at the
 * first fully shown item of a LinearLayoutManager, as the pager scrolls or its data changes.
 */
package ru.tinkoff.scrollingpagerindicator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAttacher {

    private ScrollingPagerIndicator indicator;
    private RecyclerView pager;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            update();
        }
    };
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public void attachToPager(@NonNull ScrollingPagerIndicator indicator, @NonNull RecyclerView pager) {
        this.indicator = indicator;
        this.pager = pager;
        pager.addOnScrollListener(scrollListener);
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerAdapterDataObserver(dataObserver);
        }
        update();
    }

    private void update() {
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        indicator.setDotCount(adapter == null ? 0 : adapter.getItemCount());
        if (pager.getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) pager.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION) {
                indicator.setCurrentPosition(position);
            }
        }
    }
}
