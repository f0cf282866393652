/*
 * Immutable value holding three flags: whether undo is active, whether redo is active, and whether
 * the undo/redo controls are visible. Equality, hashing and toString all cover the three fields,
 * so two instances with the same flags are equal and hash the same.
 */
package click;

import org.jetbrains.annotations.NotNull;

public final class UndoRedoState {
    public final boolean isUndoActive;
    
    public final boolean isRedoActive;
    
    public final boolean isUndoRedoVisible;
    
    /**
     * Default state has all three flags false.
     */
    public UndoRedoState() {
        this(false, false, false);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UndoRedoState)) {
            return false;
        }
        final UndoRedoState undoRedoState = (UndoRedoState)o;
        // Fields are compared in declaration order, and the method returns false at the first
        // mismatch.
        if (this.isUndoActive != undoRedoState.isUndoActive) {
            return false;
        }
        if (this.isRedoActive != undoRedoState.isRedoActive) {
            return false;
        }
        if (this.isUndoRedoVisible != undoRedoState.isUndoRedoVisible) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Combines the fields in order as (a*31 + b)*31 + c, where Boolean.hashCode gives 1231 for
        // true and 1237 for false. For all false: (1237*31 + 1237)*31 + 1237 = 1228341.
        final int result = (Boolean.hashCode(this.isUndoActive) * 31 + Boolean.hashCode(this.isRedoActive)) * 31;
        return Boolean.hashCode(this.isUndoRedoVisible) + result;
    }
    
    @NotNull
    @Override
    public final String toString() {
        final StringBuilder append = new StringBuilder();
        append.append("UndoRedoState(isUndoActive=");
        append.append(this.isUndoActive);
        append.append(", isRedoActive=");
        append.append(this.isRedoActive);
        append.append(", isUndoRedoVisible=");
        append.append(this.isUndoRedoVisible);
        append.append(")");
        return append.toString();
    }
    
    public UndoRedoState(final boolean isUndoActive, final boolean isRedoActive, final boolean isUndoRedoVisible) {
        super();
        this.isUndoActive = isUndoActive;
        this.isRedoActive = isRedoActive;
        this.isUndoRedoVisible = isUndoRedoVisible;
    }
}
