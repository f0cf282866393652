/*
 * Binding of the skin-tone step (layout fragment_select_skin): the toolbar, the step dashes, the
 * skin grid and the continue button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

import res.R;

public final class FragmentSelectSkinBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final StandardCustomToolbar customToolbar;

    @NonNull
    public final ProgressBar firstDash;

    @NonNull
    public final ProgressBar secondDash;

    @NonNull
    public final ProgressBar thirdDash;

    @NonNull
    public final RecyclerView rwSelectSkinType;

    @NonNull
    public final TextView continueBtn;

    public FragmentSelectSkinBinding(@NonNull LinearLayout rootView, @NonNull StandardCustomToolbar customToolbar,
            @NonNull ProgressBar firstDash, @NonNull ProgressBar secondDash, @NonNull ProgressBar thirdDash,
            @NonNull RecyclerView rwSelectSkinType, @NonNull TextView continueBtn) {
        this.rootView = rootView;
        this.customToolbar = customToolbar;
        this.firstDash = firstDash;
        this.secondDash = secondDash;
        this.thirdDash = thirdDash;
        this.rwSelectSkinType = rwSelectSkinType;
        this.continueBtn = continueBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectSkinBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_select_skin, null, false);
        int[] ids = {R.id.customToolbar, R.id.firstDash, R.id.secondDash, R.id.thirdDash, R.id.rwSelectSkinType,
                R.id.continueBtn};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = bindingkit.ViewFinder.findChildView(ids[i], root);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new FragmentSelectSkinBinding((LinearLayout) root, (StandardCustomToolbar) views[0],
                (ProgressBar) views[1], (ProgressBar) views[2], (ProgressBar) views[3],
                (RecyclerView) views[4], (TextView) views[5]);
    }
}
