/*
 * View binding of fragment_select_skin: the skin step's toolbar, its three progress dashes, the
 * grid of skin tones and the continue button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

/**
 * Binds the skin step under a ConstraintLayout root, with three dash bars where
 * FragmentEditPersonBinding has four; the root stays private behind getRoot.
 */
public final class FragmentSelectSkinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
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

    /**
     * Private, and reached only from bind once every view has been found.
     */
    private FragmentSelectSkinBinding(@NonNull ConstraintLayout rootView, @NonNull StandardCustomToolbar customToolbar,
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
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params here and nothing is attached; the
     * caller adds it.
     */
    @NonNull
    public static FragmentSelectSkinBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(res.Layout.fragment_select_skin, null, false));
    }

    @NonNull
    public static FragmentSelectSkinBinding bind(@NonNull View rootView) {
        // The arguments are evaluated left to right, so required checks customToolbar first and
        // continueBtn last, and the first view not found throws.
        return new FragmentSelectSkinBinding((ConstraintLayout) rootView,
                required(rootView, res.Id.customToolbar), required(rootView, res.Id.firstDash),
                required(rootView, res.Id.secondDash), required(rootView, res.Id.thirdDash),
                required(rootView, res.Id.rwSelectSkinType), required(rootView, res.Id.continueBtn));
    }

    /**
     * Repeats the lookup helper of FragmentEditPersonBinding. T comes from the constructor
     * parameter at each call, so a view of the wrong class throws ClassCastException in bind,
     * while a missing one throws NullPointerException with the resource name.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
