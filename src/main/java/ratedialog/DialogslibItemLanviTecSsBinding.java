/*
 * Data binding for dialogslib_item_cross_promo_ss, one screenshot cell of the cross-promo dialog.
 * The layout binds no variables.
 */
package ratedialog;

import android.util.SparseIntArray;
import android.view.View;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dialogslib.R;

/**
 * Fetches the cell's one ShapeableImageView from the inflated root when the binding is built, and
 * keeps a pending-rebind flag. With no variables or observables, a rebind only clears the flag.
 */
public final class DialogslibItemLanviTecSsBinding extends ViewDataBinding {
    private static final SparseIntArray VIEWS = new SparseIntArray();

    static {
        VIEWS.put(R.id.appIcon, 1);
    }

    @NonNull
    public final ShapeableImageView appIcon;

    private long dirtyFlags = -1L;

    public DialogslibItemLanviTecSsBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0);
        // Asks for a two-slot array; VIEWS, whose only entry this is, places appIcon at slot 1.
        Object[] bindings = ViewDataBinding.mapBindings(component, root, 2, null, VIEWS);
        this.appIcon = (ShapeableImageView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings reports true until
        // executeBindings resets the flag to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: the layout declares no variable, so any id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
