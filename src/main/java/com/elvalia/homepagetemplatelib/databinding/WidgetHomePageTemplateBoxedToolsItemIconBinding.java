/*
 * View binding for widget_home_page_template_boxed_tools_item_icon.xml, written like the hand-written bindings in app.viewbinding.
 */
package com.elvalia.homepagetemplatelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.homepagetemplatelib.R;

/**
 * Holds the one required view of the icon item layout, an AppCompatImageView with id imageViewIcon
 * under a ConstraintLayout root; instances come only from inflate or bind, since the constructor
 * is private.
 */
public final class WidgetHomePageTemplateBoxedToolsItemIconBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageViewIcon;

    private WidgetHomePageTemplateBoxedToolsItemIconBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageViewIcon) {
        this.rootView = rootView;
        this.imageViewIcon = imageViewIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetHomePageTemplateBoxedToolsItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root rather than parent; when
        // attachToParent is true the root is added afterwards, and the same root is bound either
        // way.
        View root = inflater.inflate(R.layout.widget_home_page_template_boxed_tools_item_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetHomePageTemplateBoxedToolsItemIconBinding bind(@NonNull View rootView) {
        // Only rootView's descendants are searched; if the icon is missing, bind throws
        // NullPointerException naming the id, so a layout change shows up at bind time.
        AppCompatImageView imageViewIcon = ViewBindings.findChildViewById(rootView, R.id.imageViewIcon);
        if (imageViewIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageViewIcon));
        }
        // A root of any type other than ConstraintLayout fails this cast.
        return new WidgetHomePageTemplateBoxedToolsItemIconBinding((ConstraintLayout) rootView, imageViewIcon);
    }
}
