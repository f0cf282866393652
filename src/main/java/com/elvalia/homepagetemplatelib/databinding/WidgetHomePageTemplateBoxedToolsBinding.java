/*
 * View binding for widget_home_page_template_boxed_tools.xml, written like the hand-written bindings in app.viewbinding.
 */
package com.elvalia.homepagetemplatelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.homepagetemplatelib.R;

/**
 * Binds the one required view of the boxed-tools layout: a RecyclerView with id recyclerViewTools
 * under a ConstraintLayout root.
 */
public final class WidgetHomePageTemplateBoxedToolsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewTools;

    private WidgetHomePageTemplateBoxedToolsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerViewTools) {
        this.rootView = rootView;
        this.recyclerViewTools = recyclerViewTools;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetHomePageTemplateBoxedToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, with layout params made
        // from parent when one is given; the manual addView keeps that root as the view passed to
        // bind.
        View root = inflater.inflate(R.layout.widget_home_page_template_boxed_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetHomePageTemplateBoxedToolsBinding bind(@NonNull View rootView) {
        // findChildViewById searches below rootView, not rootView itself; a missing view fails at
        // once with its full resource name instead of leaving a null field.
        RecyclerView recyclerViewTools = ViewBindings.findChildViewById(rootView, R.id.recyclerViewTools);
        if (recyclerViewTools == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerViewTools));
        }
        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new WidgetHomePageTemplateBoxedToolsBinding((ConstraintLayout) rootView, recyclerViewTools);
    }
}
