/*
 * Data-binding class for a FrameLayout-rooted layout that holds a fragment container. It has no
 * variables or observed fields, so binding work is limited to clearing the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public final class PlayerBinding extends AbstractPlayerBinding {
    /**
     * Sends the container id to index 1 of the mapBindings result. Index 0 is reserved for the
     * root, so the array size is 2.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Nonzero while a rebind is pending. It is set to 1 in invalidateAll and to 0 in
     * executeBindings, always inside synchronized blocks.
     */
    public long dirtyFlags;

    @NonNull
    public final FrameLayout containerLayout;

    static {
        viewIdToIndex.put(xe.R.id.container, 1);
    }

    public PlayerBinding(@NonNull View view, DataBindingComponent component) {
        super(component, view, 0);
        dirtyFlags = -1L;
        // Traverses the view tree once, producing the root at index 0 and the container at index
        // 1.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, viewIdToIndex);
        FragmentContainerView containerView = (FragmentContainerView) bindings[1];
        containerLayout = (FrameLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the view.
        containerLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules a pass rather than running executeBindings immediately, so invalidations
        // within one frame share a single pass.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no observable is registered, so this never reports a
        // change needing a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object v) {
        return true;
    }
}
