/*
 * Holds a ConstraintLayout root, a RecyclerView and a ScalableTabLayout passed to the constructor,
 * each exposed as a public final field. getRoot returns the root so the binding can be used as a
 * ViewBinding.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.haircolorlib.ui.views.ScalableTabLayout;

public final class TabLayoutBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView rvFilters;
    @NonNull
    public final ScalableTabLayout tabCategories;

    public TabLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView recyclerView,
            @NonNull ScalableTabLayout tabLayout) {
        this.root = root;
        this.rvFilters = recyclerView;
        this.tabCategories = tabLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
