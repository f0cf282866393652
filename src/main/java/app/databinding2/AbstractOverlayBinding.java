/*
 * Adds no members: it passes the component, root and observed-field count straight to
 * ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractOverlayBinding extends ViewDataBinding {
    public AbstractOverlayBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
