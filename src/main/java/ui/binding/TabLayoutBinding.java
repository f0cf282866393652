/*
 * Holds a ConstraintLayout root, a RecyclerView and a ScalableTabLayout passed to the constructor,
 * each exposed as a public final field. getRoot returns the root so the binding can be used as a
 * p3.a_2.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.haircolorlib.ui.views.ScalableTabLayout;

public final class TabLayoutBinding implements p3.a_2 {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ScalableTabLayout tabLayout;

    public TabLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView recyclerView,
            @NonNull ScalableTabLayout tabLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
