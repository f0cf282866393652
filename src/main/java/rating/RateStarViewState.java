/*
 * Immutable rating view state that records which star was clicked and picks the filled or empty
 * drawable for each star; equality uses clickIndex alone.
 */
package rating;

import dialogs.Drawables;

import org.jetbrains.annotations.NotNull;

public final class RateStarViewState {
    public final int clickIndex;

    public RateStarViewState() {
        // -1 means nothing was clicked, so every non-negative star index gets the empty drawable.
        this(-1);
    }

    public final int getStarDrawable(int i) {
        // With clickIndex 2, stars 0, 1 and 2 are filled and stars from 3 onward are empty.
        return i <= this.clickIndex ? Drawables.dialogslib_ic_filled_star : Drawables.dialogslib_ic_empty_star;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RateStarViewState)) {
            return false;
        }
        RateStarViewState rateStarViewState = (RateStarViewState) obj;
        return this.clickIndex == rateStarViewState.clickIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.clickIndex);
    }

    @Override
    @NotNull
    public final String toString() {
        return "RateStarViewState(clickIndex=" + this.clickIndex + ")";
    }

    public RateStarViewState(int i) {
        this.clickIndex = i;
    }
}
