/*
 * View binding for surveylib_survey_fragment: the root frame and the container that holds the
 * survey's pages.
 */
package com.elvalia.surveylib.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.surveylib.R;

/**
 * Offers only bind, so the caller must inflate surveylib_survey_fragment itself and pass the
 * resulting root.
 */
public final class SurveylibSurveyFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout surveyFrgContainer;

    public SurveylibSurveyFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout surveyFrgContainer) {
        this.rootView = rootView;
        this.surveyFrgContainer = surveyFrgContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveylibSurveyFragmentBinding bind(@NonNull View rootView) {
        // Only the page container is looked up; the root needs no search because it is the view
        // passed in.
        FrameLayout surveyFrgContainer = ViewBindings.findChildViewById(rootView, R.id.surveyFrgContainer);
        if (surveyFrgContainer == null) {
            // The message carries the resource name of the missing id, so a renamed or removed
            // container is easy to trace.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.surveyFrgContainer));
        }
        // A root that is not a FrameLayout throws ClassCastException here.
        return new SurveylibSurveyFragmentBinding((FrameLayout) rootView, surveyFrgContainer);
    }
}
