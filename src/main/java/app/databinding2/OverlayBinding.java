/*
 * Data-binding class for a FrameLayout-rooted layout that contains a fragment container, with no
 * variables and no observed fields. Each rebind therefore just resets the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public final class OverlayBinding extends AbstractOverlayBinding {
    /**
     * The container id maps to index 1 of the mapBindings array, and the root always takes index
     * 0, giving the size of 2 used below.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Starts at -1, becomes 1 in invalidateAll and drops to 0 after executeBindings.
     * hasPendingBindings reports any nonzero value.
     */
    public long dirtyFlags;

    @NonNull
    public final FrameLayout containerLayout;

    static {
        viewIdToIndex.put(xe.R.id.container, 1);
    }

    public OverlayBinding(@NonNull View view, DataBindingComponent component) {
        super(component, view, 0);
        dirtyFlags = -1L;
        // One walk over the view tree returns the root at index 0 and the container view at index
        // 1.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, viewIdToIndex);
        FragmentContainerView containerView = (FragmentContainerView) bindings[1];
        containerLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared, then setRootTag links this binding to the view.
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
        // Schedules executeBindings instead of calling it, so repeated invalidations before the
        // next frame run one pass.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object v) {
        return true;
    }
}
