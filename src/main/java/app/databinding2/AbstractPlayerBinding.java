/*
 * Adds no members: it hands the component, root and observed-field count to ViewDataBinding as
 * given.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractPlayerBinding extends ViewDataBinding {
    public AbstractPlayerBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
