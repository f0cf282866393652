package app.recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.u_2;

public final class CenteredOffsetHelper extends u_2 {

    /**
     * Holds no state of its own and only passes the context to the superclass.
     */
    public CenteredOffsetHelper(Context context) {
        super(context);
    }

    // Averages the offsets for the start (-1) and end (1) preferences, which centers the view.
    @Override
    public final int h(int snapPos, View view) {
        // The snapPos argument is ignored; integer division truncates toward zero, so offsets -5
        // and 2 sum to -3 and yield -1.
        return (super.h(-1, view) + super.h(1, view)) / 2;
    }
}
