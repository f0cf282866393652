/*
 * Data binding for dialogslib_cross_promo, the cross-promo dialog: the promoted app's icon, its
 * screenshot list, the install button and the dismiss text. The layout binds no variables.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dialogslib.R;

/**
 * Holds the four cross-promo views, found by id in the inflated tree. Nothing in this class fills
 * the icon, the screenshot list or the buttons; executeBindings only clears its flag.
 */
public final class DialogslibLanviTecBinding extends ViewDataBinding {
    /**
     * Maps the ids to slots 1 to 4 of the array that mapBindings returns.
     */
    private static final SparseIntArray VIEWS = new SparseIntArray();

    static {
        VIEWS.put(R.id.dialogslibLanviTecAppImageView, 1);
        VIEWS.put(R.id.dialogslibLanviTecSsRecyclerView, 2);
        VIEWS.put(R.id.dialogslibLanviTecInstallButton, 3);
        VIEWS.put(R.id.dismissOrHideButton, 4);
    }

    @NonNull
    public final ShapeableImageView dialogslibLanviTecAppImageView;

    @NonNull
    public final RecyclerView dialogslibLanviTecSsRecyclerView;

    @NonNull
    public final Button dialogslibLanviTecInstallButton;

    @NonNull
    public final TextView dismissOrHideButton;

    /**
     * Starts at -1, which counts as pending. invalidateAll narrows it to 1, and executeBindings
     * sets it to 0.
     */
    private long dirtyFlags = -1L;

    public DialogslibLanviTecBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0);
        // The count of 5 covers slots 0 to 4.
        Object[] bindings = ViewDataBinding.mapBindings(component, root, 5, null, VIEWS);
        this.dialogslibLanviTecAppImageView = (ShapeableImageView) bindings[1];
        this.dialogslibLanviTecSsRecyclerView = (RecyclerView) bindings[2];
        this.dialogslibLanviTecInstallButton = (Button) bindings[3];
        this.dismissOrHideButton = (TextView) bindings[4];
        // Drops the "layout/dialogslib_cross_promo_0" tag that matched this layout. setRootTag
        // then ties this binding to the root, so DataBindingUtil.getBinding on the root returns
        // it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings for later rather than running it now.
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
        // No observable fields are bound, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
