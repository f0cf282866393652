/*
 * Adds no members: it forwards the component, root and observed-field count to ViewDataBinding
 * unchanged.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractContainerBinding extends ViewDataBinding {
    public AbstractContainerBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
