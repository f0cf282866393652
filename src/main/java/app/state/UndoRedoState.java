/*
 * Immutable value describing the undo and redo controls: whether each one is active and whether
 * the pair is visible. The no-argument constructor gives the all-false state. Equality and hashing
 * use all three flags in the same order, so equal states get equal hashes.
 */
package app.state;

import androidx.activity.result.d_2;
import androidx.appcompat.app.h_2;

import org.jetbrains.annotations.NotNull;

public final class UndoRedoState {

    public final boolean undoActive;
    public final boolean redoActive;
    public final boolean undoRedoVisible;

    public UndoRedoState() {
        this(false, false, false);
    }

    public UndoRedoState(final boolean undoActive, final boolean redoActive, final boolean undoRedoVisible) {
        this.undoActive = undoActive;
        this.redoActive = redoActive;
        this.undoRedoVisible = undoRedoVisible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UndoRedoState)) {
            return false;
        }

        UndoRedoState other = (UndoRedoState) obj;
        // Each flag is checked in turn, and the first mismatch returns false.
        if (undoActive != other.undoActive) {
            return false;
        }
        if (redoActive != other.redoActive) {
            return false;
        }
        return undoRedoVisible == other.undoRedoVisible;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the undo flag's hash times 31. It passes through d_2.a with 31 and
        // redoActive, and the visible flag's hash is added last.
        int partial = d_2.a(Boolean.hashCode(undoActive) * 31, 31, redoActive);
        return Boolean.hashCode(undoRedoVisible) + partial;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("UndoRedoState(isUndoActive=");
        sb.append(undoActive).append(", isRedoActive=").append(redoActive).append(", isUndoRedoVisible=");
        // h_2.c receives the builder, the final flag and the closing parenthesis, which finishes
        // the text in the same field order as the constructor.
        return h_2.c(sb, undoRedoVisible, ")");
    }
}
