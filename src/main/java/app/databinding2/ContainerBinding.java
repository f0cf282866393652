/*
 * Data-binding class for a layout whose FrameLayout root holds a fragment container. It declares
 * no variables and observes no fields, so a rebind only resets the dirty flag to zero.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public final class ContainerBinding extends AbstractContainerBinding {
    /**
     * Maps the container id to slot 1 of the array mapBindings fills. Slot 0 holds the root, which
     * is why the array size passed below is 2.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending. invalidateAll sets it to 1 and executeBindings clears it
     * to 0, both under the instance lock.
     */
    public long dirtyFlags;

    @NonNull
    public final FrameLayout containerLayout;

    static {
        viewIdToIndex.put(xe.R.id.container, 1);
    }

    public ContainerBinding(@NonNull View view, DataBindingComponent component) {
        super(component, view, 0);
        dirtyFlags = -1L;
        // Walks the view tree once, placing the root at index 0 and the container view at index 1.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, viewIdToIndex);
        FragmentContainerView containerView = (FragmentContainerView) bindings[1];
        containerLayout = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag associates this binding with the view.
        containerLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first executeBindings pass.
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
        // requestRebind schedules executeBindings rather than running it now, so several
        // invalidations before the next frame merge into one pass.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so a change report never triggers a
        // rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object v) {
        return true;
    }
}
