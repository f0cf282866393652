/*
 * Binding of the flux credit paywall (layout consumable_paywall): only the offer switch
 * (checkBox), which the first offer's click unchecks.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;

import res.R;

public final class ConsumablePaywallBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CustomSwitch checkBox;

    public ConsumablePaywallBinding(@NonNull ConstraintLayout rootView, @NonNull CustomSwitch checkBox) {
        this.rootView = rootView;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConsumablePaywallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consumable_paywall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsumablePaywallBinding bind(@NonNull View root) {
        int id = R.id.checkBox;
        CustomSwitch checkBox = (CustomSwitch) bindingkit.ViewFinder.findChildView(id, root);
        if (checkBox != null) {
            return new ConsumablePaywallBinding((ConstraintLayout) root, checkBox);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
