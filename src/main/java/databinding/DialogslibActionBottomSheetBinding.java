/*
 * Data binding for dialogslib_action_bottom_sheet, the action bottom sheet: its container, title,
 * subtitle, the two buttons and the native ad's place. The root is the container, which the sheet
 * watches for layouts. The layout binds no variables.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dialogslib.R;

public final class DialogslibActionBottomSheetBinding extends ViewDataBinding {
    /**
     * Gives mapBindings a slot for each named view: slots 1 to 5 in field order. Slot 0 is the
     * root container, which has no entry here.
     */
    private static final SparseIntArray VIEWS = new SparseIntArray();

    static {
        VIEWS.put(R.id.tvTitle, 1);
        VIEWS.put(R.id.tvSubTitle, 2);
        VIEWS.put(R.id.nativeAdContainer, 3);
        VIEWS.put(R.id.btnPrimary, 4);
        VIEWS.put(R.id.btnSecondary, 5);
    }

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final FrameLayout nativeAdContainer;

    @NonNull
    public final Button btnPrimary;

    @NonNull
    public final Button btnSecondary;

    /**
     * The initializer runs after super returns and sets every bit. The constructor's invalidateAll
     * then overwrites it with 1, and either value reads as pending.
     */
    private long dirtyFlags = -1L;

    public DialogslibActionBottomSheetBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0);
        // 6 slots: the root plus the five named views. The casts below must match the view classes
        // in the layout, or they throw ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(component, root, 6, null, VIEWS);
        this.containerLayout = (LinearLayout) bindings[0];
        this.tvTitle = (TextView) bindings[1];
        this.tvSubTitle = (TextView) bindings[2];
        this.nativeAdContainer = (FrameLayout) bindings[3];
        this.btnPrimary = (Button) bindings[4];
        this.btnSecondary = (Button) bindings[5];
        // Clears the layout marker that mapBindings read. setRootTag then ties this binding to the
        // root, and invalidateAll schedules the first pass.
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
        // No variables are declared, so every id is reported as unused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing was registered for observation, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to apply; executing only clears the pending flag.
            dirtyFlags = 0L;
        }
    }
}
