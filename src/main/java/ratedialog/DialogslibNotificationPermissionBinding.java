/*
 * Data binding for dialogslib_notification_permission, the notification permission prompt: its icon and the yes and no areas. The layout binds no variables, so a
 * rebind has nothing to apply.
 */
package ratedialog;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dialogslib.R;

/**
 * Looks up the prompt's icon and its yes and no views once, at construction, and keeps only a
 * pending-rebind flag. There are no variables or observed fields, so a bind pass has nothing to
 * write to the views.
 */
public final class DialogslibNotificationPermissionBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its array slot, icon 1, yes 2 and no 3, to match the four-slot array
     * requested below.
     */
    private static final SparseIntArray VIEWS = new SparseIntArray();

    static {
        VIEWS.put(R.id.icon, 1);
        VIEWS.put(R.id.yesContainer, 2);
        VIEWS.put(R.id.noContainer, 3);
    }

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View yesContainer;

    @NonNull
    public final View noContainer;

    private long dirtyFlags = -1L;

    public DialogslibNotificationPermissionBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        // The 0 is the count of observed local fields, which is why onFieldChange never has a
        // field to react to.
        super(component, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(component, root, 4, null, VIEWS);
        this.icon = (ImageView) bindings[1];
        this.yesContainer = (View) bindings[2];
        this.noContainer = (View) bindings[3];
        // The tag is cleared before setRootTag runs, so the root ends up tagged with this binding.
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
