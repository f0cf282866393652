package app.recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenteredOffsetHelper extends LinearSmoothScroller {

    /**
     * Holds no state of its own and only passes the context to the superclass.
     */
    public CenteredOffsetHelper(Context context) {
        super(context);
    }

    // Averages the offsets for the start (-1) and end (1) preferences, which centers the view.
    @Override
    public final int calculateDxToMakeVisible(View view, int snapPreference) {
        // The snapPreference argument is ignored; integer division truncates toward zero, so
        // offsets -5 and 2 sum to -3 and yield -1.
        return (super.calculateDxToMakeVisible(view, SNAP_TO_START) + super.calculateDxToMakeVisible(view, SNAP_TO_END)) / 2;
    }
}
