/*
 * Binding of the selfie step (layout fragment_step_two): the toolbar, the four step dashes, the
 * header and the good-examples label, the good, bad and similar example grids, the continue button
 * and the loading overlay.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

import res.R;

/**
 * Can be built directly from views that were already found, or by inflate, which looks every child
 * up before it calls the constructor.
 */
public final class FragmentStepTwoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final StandardCustomToolbar customToolbar;

    @NonNull
    public final ProgressBar firstDash;

    @NonNull
    public final ProgressBar secondDash;

    @NonNull
    public final ProgressBar thirdDash;

    @NonNull
    public final ProgressBar forthDash;

    @NonNull
    public final TextView headerWE;

    @NonNull
    public final TextView expStep2;

    @NonNull
    public final RecyclerView rwStep21;

    @NonNull
    public final RecyclerView rwStep22;

    @NonNull
    public final RecyclerView rwStepAvoidShots;

    @NonNull
    public final TextView continueBtn;

    @NonNull
    public final FrameLayout loadingLayout;

    /**
     * The constructor does not check its arguments. A caller must pass views that are non-null and
     * of the declared types.
     */
    public FragmentStepTwoBinding(@NonNull FrameLayout rootView, @NonNull StandardCustomToolbar customToolbar,
            @NonNull ProgressBar firstDash, @NonNull ProgressBar secondDash, @NonNull ProgressBar thirdDash,
            @NonNull ProgressBar forthDash, @NonNull TextView headerWE, @NonNull TextView expStep2,
            @NonNull RecyclerView rwStep21, @NonNull RecyclerView rwStep22,
            @NonNull RecyclerView rwStepAvoidShots, @NonNull TextView continueBtn,
            @NonNull FrameLayout loadingLayout) {
        this.rootView = rootView;
        this.customToolbar = customToolbar;
        this.firstDash = firstDash;
        this.secondDash = secondDash;
        this.thirdDash = thirdDash;
        this.forthDash = forthDash;
        this.headerWE = headerWE;
        this.expStep2 = expStep2;
        this.rwStep21 = rwStep21;
        this.rwStep22 = rwStep22;
        this.rwStepAvoidShots = rwStepAvoidShots;
        this.continueBtn = continueBtn;
        this.loadingLayout = loadingLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated detached, with a null parent and attachToRoot false, so the
        // caller attaches getRoot() where it needs it.
        View root = inflater.inflate(R.layout.fragment_step_two, null, false);
        // The position of each id in this array is the index cast in the constructor call below: 0
        // is the toolbar, 1 to 4 are the dashes, 7 to 9 are the lists and 11 is loadingLayout.
        // Reordering one list without the other casts views to the wrong types.
        int[] ids = {R.id.customToolbar, R.id.firstDash, R.id.secondDash, R.id.thirdDash, R.id.forthDash,
                R.id.headerWE, R.id.expStep2, R.id.rwStep21, R.id.rwStep22, R.id.rwStepAvoidShots,
                R.id.continueBtn, R.id.loadingLayout};
        View[] views = new View[ids.length];
        // The loop stops at the first id that has no view, so later views are never looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = bindingkit.ViewFinder.findChildView(ids[i], root);
            if (views[i] == null) {
                // The message names the id that failed, using its full resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The layout's root must be a FrameLayout, and every entry of views has already been
        // checked for null by this point.
        return new FragmentStepTwoBinding((FrameLayout) root, (StandardCustomToolbar) views[0],
                (ProgressBar) views[1], (ProgressBar) views[2], (ProgressBar) views[3], (ProgressBar) views[4],
                (TextView) views[5], (TextView) views[6], (RecyclerView) views[7], (RecyclerView) views[8],
                (RecyclerView) views[9], (TextView) views[10], (FrameLayout) views[11]);
    }
}
