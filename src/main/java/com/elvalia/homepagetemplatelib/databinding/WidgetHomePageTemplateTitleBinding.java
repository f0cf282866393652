/*
 * View binding for widget_home_page_template_title.xml, written like the hand-written bindings in app.viewbinding.
 */
package com.elvalia.homepagetemplatelib.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.homepagetemplatelib.R;

/**
 * Holds the title widget's root ConstraintLayout and its one text view; only bind creates
 * instances, because the constructor is private.
 */
public final class WidgetHomePageTemplateTitleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView textViewTitle;

    private WidgetHomePageTemplateTitleBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textViewTitle) {
        this.rootView = rootView;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up textViewTitle among the root's descendants by id. If it is absent, bind throws a
     * NullPointerException naming the id's resource name instead of returning null. The cast on
     * the return line throws ClassCastException when the root is not a ConstraintLayout.
     */
    @NonNull
    public static WidgetHomePageTemplateTitleBinding bind(@NonNull View rootView) {
        AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, R.id.textViewTitle);
        if (textViewTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewTitle));
        }
        return new WidgetHomePageTemplateTitleBinding((ConstraintLayout) rootView, textViewTitle);
    }
}
