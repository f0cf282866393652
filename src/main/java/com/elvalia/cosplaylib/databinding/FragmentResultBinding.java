/*
 * Binding of fragment_result, the result grid: its toolbar and list, the share bar of a sticker
 * pack, and the save-all overlay (loadingLayout, the same view as contentLayout) with its progress,
 * text and cancel button.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.R;
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.BottomSheetShareView;
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

/**
 * Each field is filled by looking its id up under the inflated root. A missing view fails when the
 * binding is built, not when the field is first used.
 */
public final class FragmentResultBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final StandardCustomToolbar customToolbar;
    @NonNull public final RecyclerView resultRv;
    @NonNull public final BottomSheetShareView shareSticker;
    @NonNull public final View loadingLayout;
    @NonNull public final View contentLayout;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView actionText;
    @NonNull public final TextView textSavingExp;
    @NonNull public final View cancelBtn;

    private FragmentResultBinding(@NonNull View root) {
        // The layout's root must be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        rootLayout = (ConstraintLayout) root;
        customToolbar = find(root, R.id.customToolbar);
        resultRv = find(root, R.id.resultRv);
        shareSticker = find(root, R.id.shareSticker);
        loadingLayout = find(root, R.id.loadingLayout);
        // contentLayout is not looked up again and holds the same reference as loadingLayout, so
        // hiding or showing through either name changes one view.
        contentLayout = loadingLayout;
        progressBar = find(root, R.id.progressBar);
        actionText = find(root, R.id.actionText);
        textSavingExp = find(root, R.id.textSavingExp);
        cancelBtn = find(root, R.id.cancelBtn);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached. The caller must add getRoot()
        // to a container itself.
        return new FragmentResultBinding(inflater.inflate(R.layout.fragment_result, null, false));
    }

    /**
     * The cast to T is erased at runtime. A view of the wrong class fails with ClassCastException
     * where the result is assigned to its typed field.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = bindingkit.ViewFinder.findChildViewById(id, root);
        if (view == null) {
            // The message gives the full resource name of the id that was not found, so the
            // missing view can be found in the layout.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
