/*
 * Data binding for dialogslib_cross_promo_preview, the cross-promo screenshots full screen: the
 * paging list and the close control. The layout binds no variables.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dialogslib.R;

/**
 * Binding for the full-screen screenshot pager, with only two views. As in the other dialog
 * bindings, the dirty flag is set and cleared, but no value reaches the views.
 */
public final class DialogslibLanviTecPreviewBinding extends ViewDataBinding {
    private static final SparseIntArray VIEWS = new SparseIntArray();

    static {
        // The list takes slot 1 and the close text takes slot 2.
        VIEWS.put(R.id.dialogslibLanviTecPreviewRecyclerView, 1);
        VIEWS.put(R.id.dialogslibLanviTecPreviewCloseButton, 2);
    }

    @NonNull
    public final RecyclerView dialogslibLanviTecPreviewRecyclerView;

    @NonNull
    public final TextView dialogslibLanviTecPreviewCloseButton;

    /**
     * Nonzero until the first executeBindings, so hasPendingBindings is true right after
     * construction.
     */
    private long dirtyFlags = -1L;

    public DialogslibLanviTecPreviewBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0);
        // Three slots: slot 0 is not read, and slots 1 and 2 hold the views.
        Object[] bindings = ViewDataBinding.mapBindings(component, root, 3, null, VIEWS);
        this.dialogslibLanviTecPreviewRecyclerView = (RecyclerView) bindings[1];
        this.dialogslibLanviTecPreviewCloseButton = (TextView) bindings[2];
        root.setTag(null);
        // The plain tag has just been cleared, but the root still leads back to this binding
        // through the tag set here.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is synchronized, as are the read and the clear, so a rebind on another thread
        // sees a consistent flag.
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
        // Every variable id is refused.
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
