/*
 * Data-binding class of activity_upload: a FrameLayout root holding the upload navigation host.
 * It declares no variables and observes no fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public final class ActivityUploadBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots in the bindings array. Only the container is listed, at slot 1; slot
     * 0 goes to the root.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    private long dirtyFlags;

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FragmentContainerView container;

    static {
        viewIdToIndex.put(res.Id.container, 1);
    }

    /**
     * super gets 0 because the layout has no observable fields, and mapBindings fills 2 slots: the
     * root and the container. The root's tag held the layout marker that mapBindings reads, so it
     * is cleared afterwards. setRootTag then records this binding on the view, and invalidateAll
     * schedules the first pass.
     */
    public ActivityUploadBinding(@NonNull View view, DataBindingComponent component) {
        super(component, view, 0);
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, viewIdToIndex);
        rootLayout = (FrameLayout) bindings[0];
        container = (FragmentContainerView) bindings[1];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to push into views, so executing only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings report true until the next
            // executeBindings clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields were registered for observation (0 was passed to super), so no change ever
        // asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }
}
