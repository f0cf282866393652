/*
 * View binding for surveylib_multiple_select_fragment: the toolbar with back and skip, the step
 * bar, the title, the scrolling list of options with its shadow, and the finish button.
 */
package com.elvalia.surveylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.surveylib.R;
import com.elvalia.surveylib.ui.view.step.StepView;

/**
 * Keeps one final reference to each view the multiple-select screen touches, found once in bind,
 * so callers read fields instead of searching the view tree again.
 */
public final class MultipleSelectFragmentBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final AppCompatImageView imgBack;
    @NonNull public final AppCompatTextView tvSkip;
    @NonNull public final StepView stepView;
    @NonNull public final AppCompatTextView tvTitle;
    @NonNull public final ScrollView scrollViewOptions;
    @NonNull public final LinearLayout lyOptions;
    @NonNull public final View viewScrollViewBottomShadow;
    @NonNull public final View viewStatusBarBg;
    @NonNull public final AppCompatTextView btnFinish;

    /**
     * Stores the views as given and checks nothing; bind is the path that verifies every view
     * exists before calling it.
     */
    public MultipleSelectFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgBack,
            @NonNull AppCompatTextView tvSkip, @NonNull StepView stepView, @NonNull AppCompatTextView tvTitle,
            @NonNull ScrollView scrollViewOptions, @NonNull LinearLayout lyOptions,
            @NonNull View viewScrollViewBottomShadow, @NonNull View viewStatusBarBg, @NonNull AppCompatTextView btnFinish) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.tvSkip = tvSkip;
        this.stepView = stepView;
        this.tvTitle = tvTitle;
        this.scrollViewOptions = scrollViewOptions;
        this.lyOptions = lyOptions;
        this.viewScrollViewBottomShadow = viewScrollViewBottomShadow;
        this.viewStatusBarBg = viewStatusBarBg;
        this.btnFinish = btnFinish;
    }

    /**
     * Returns the same root the binding was built on, typed as ConstraintLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true;
     * in that case parent must not be null, or addView fails with a NullPointerException.
     */
    @NonNull
    public static MultipleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // the view bind needs to cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.surveylib_multiple_select_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The returned binding wraps the new root whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public static MultipleSelectFragmentBinding bind(@NonNull View rootView) {
        // Each lookup searches rootView's descendants by id and yields null when the id is absent,
        // so a missing view is caught below rather than here.
        AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, R.id.imgBack);
        AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, R.id.tvSkip);
        StepView stepView = ViewBindings.findChildViewById(rootView, R.id.stepView);
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        ScrollView scrollViewOptions = ViewBindings.findChildViewById(rootView, R.id.scrollViewOptions);
        LinearLayout lyOptions = ViewBindings.findChildViewById(rootView, R.id.lyOptions);
        View viewScrollViewBottomShadow = ViewBindings.findChildViewById(rootView, R.id.viewScrollViewBottomShadow);
        View viewStatusBarBg = ViewBindings.findChildViewById(rootView, R.id.viewStatusBarBg);
        AppCompatTextView btnFinish = ViewBindings.findChildViewById(rootView, R.id.btnFinish);
        // All nine views are required: if any one is null the whole bind fails, and the message
        // names the layout, not the view that was missing.
        if (imgBack == null || tvSkip == null || stepView == null || tvTitle == null || scrollViewOptions == null
                || lyOptions == null || viewScrollViewBottomShadow == null || viewStatusBarBg == null || btnFinish == null) {
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.surveylib_multiple_select_fragment));
        }
        // The root itself must be a ConstraintLayout; any other view type throws
        // ClassCastException at this cast.
        return new MultipleSelectFragmentBinding((ConstraintLayout) rootView, imgBack, tvSkip, stepView, tvTitle,
                scrollViewOptions, lyOptions, viewScrollViewBottomShadow, viewStatusBarBg, btnFinish);
    }
}
