/*
 * Immutable value describing the undo and redo controls: whether each one is active and whether
 * the pair is visible. The no-argument constructor gives the all-false state. Equality and hashing
 * use all three flags in the same order, so equal states get equal hashes.
 */
package app.state;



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
        // The hash starts from the undo flag's hash times 31, adds redoActive's hash and is
        // multiplied by 31 again; the visible flag's hash is added last.
        int partial = (Boolean.hashCode(undoActive) * 31 + Boolean.hashCode(redoActive)) * 31;
        return Boolean.hashCode(undoRedoVisible) + partial;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("UndoRedoState(isUndoActive=");
        sb.append(undoActive).append(", isRedoActive=").append(redoActive).append(", isUndoRedoVisible=");
        // The final flag and the closing parenthesis finish the text in the same field order as
        // the constructor.
        return sb.append(undoRedoVisible).append(")").toString();
    }
}
