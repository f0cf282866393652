/*
 * Holds the views of a loading panel: a ConstraintLayout root, a header and a message text view, a
 * Group, a LinearLoadingView and an overlay view. All are set once by the constructor and exposed
 * as public final fields. getRoot returns the root so the binding fits p3.a_2.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.elvalia.haircolorlib.ui.common.loading.LinearLoadingView;

public final class LoadingPanelBinding implements p3.a_2 {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView tvHeader;
    @NonNull
    public final Group groupContent;
    @NonNull
    public final LinearLoadingView loadingView;
    @NonNull
    public final AppCompatTextView tvMessage;
    @NonNull
    public final View viewOverlay;

    /**
     * tvHeader, textView and tvMessage share a type, so only argument position decides which text
     * view ends up in which field.
     */
    public LoadingPanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView tvHeader,
            @NonNull AppCompatTextView textView,
            @NonNull Group groupContent,
            @NonNull LinearLoadingView loadingView,
            @NonNull AppCompatTextView tvMessage,
            @NonNull View viewOverlay) {
        this.root = root;
        this.tvHeader = tvHeader;
        this.groupContent = groupContent;
        this.loadingView = loadingView;
        this.tvMessage = tvMessage;
        this.viewOverlay = viewOverlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
