/*
 * Data binding for dialog_rewarded_result, the reward unlock result: its icon, title, description and
 * Okay button. The layout binds no variables, so a rebind has nothing to apply.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

/**
 * Looks up the four views once, at construction, and keeps them as final fields. The dirty flag
 * goes through its usual cycle, but executeBindings has nothing to write to the views.
 */
public final class DialogRewardedResultBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array; slots 1 to 4 match the fields below.
     */
    private static final SparseIntArray VIEWS = new SparseIntArray();

    static {
        VIEWS.put(R.id.ivIcon, 1);
        VIEWS.put(R.id.tvTitle, 2);
        VIEWS.put(R.id.tvDescription, 3);
        VIEWS.put(R.id.tvOkay, 4);
    }

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvOkay;

    /**
     * Starts at -1. invalidateAll sets it to 1, and executeBindings clears it to 0, which is when
     * hasPendingBindings turns false.
     */
    private long dirtyFlags = -1L;

    public DialogRewardedResultBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0);
        // Five slots, so the highest index, 4, fits; slot 0 is not read here.
        Object[] bindings = ViewDataBinding.mapBindings(component, root, 5, null, VIEWS);
        this.ivIcon = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvDescription = (TextView) bindings[3];
        this.tvOkay = (TextView) bindings[4];
        // Clears the layout tag once it has been used for matching. setRootTag then stores this
        // binding on the root, so DataBindingUtil.getBinding on the root returns it.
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
        // Returns false for every id, since the layout declares no variables.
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
