/*
 * Holds the views of a loading panel: a ConstraintLayout root, a header and a message text view, a
 * Group, a LinearLoadingView and an overlay view. All are set once by the constructor and exposed
 * as public final fields. getRoot returns the root so the binding fits ViewBinding.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.elvalia.haircolorlib.ui.common.loading.LinearLoadingView;

public final class LoadingPanelBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView btnCancel;
    @NonNull
    public final Group groupFreeTrial;
    @NonNull
    public final LinearLoadingView linearLoadingView;
    @NonNull
    public final AppCompatTextView tvInfo;
    @NonNull
    public final View viewFreeTrialBg;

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
        this.btnCancel = tvHeader;
        this.groupFreeTrial = groupContent;
        this.linearLoadingView = loadingView;
        this.tvInfo = tvMessage;
        this.viewFreeTrialBg = viewOverlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
