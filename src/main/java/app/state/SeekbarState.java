/*
 * Immutable value saying whether a seekbar is shown. Equality, hashing and the text form depend
 * only on that one flag.
 */
package app.state;

import org.jetbrains.annotations.NotNull;

public final class SeekbarState {

    public final boolean visible;

    public SeekbarState(final boolean isVisible) {
        visible = isVisible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeekbarState)) {
            return false;
        }

        SeekbarState obj2 = (SeekbarState) obj;
        return visible == obj2.visible;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode returns 1231 for true and 1237 for false, so the two states always hash
        // differently.
        return Boolean.hashCode(visible);
    }

    @Override
    @NotNull
    public final String toString() {
        return "SeekbarState(isVisible=" + visible + ")";
    }
}
