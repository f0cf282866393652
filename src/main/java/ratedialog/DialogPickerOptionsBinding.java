/*
 * Data binding for dialog_picker_options, the gallery-or-camera sheet: its gallery and camera rows. The layout binds no variables, so a
 * rebind has nothing to apply.
 */
package ratedialog;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dialogslib.R;

/**
 * Maps the sheet's two rows to fields once, when the binding is built, and tracks only whether a
 * rebind is pending. Since no variable or observable exists, a rebind simply clears that flag.
 */
public final class DialogPickerOptionsBinding extends ViewDataBinding {
    /**
     * Layout id to slot in the bindings array built below; the rows take slots 1 and 2 of its
     * three.
     */
    private static final SparseIntArray VIEWS = new SparseIntArray();

    static {
        VIEWS.put(R.id.galleryContainer, 1);
        VIEWS.put(R.id.cameraContainer, 2);
    }

    @NonNull
    public final View galleryContainer;

    @NonNull
    public final View cameraContainer;

    /**
     * Starts at -1, every bit set. invalidateAll sets it to 1 and executeBindings sets it to 0, so
     * hasPendingBindings stays true until a bind pass runs.
     */
    private long dirtyFlags = -1L;

    public DialogPickerOptionsBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(component, root, 3, null, VIEWS);
        this.galleryContainer = (View) bindings[1];
        this.cameraContainer = (View) bindings[2];
        // Clears the root's tag before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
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
