/*
 * View binding for surveylib_single_select_fragment, filled by SingleSelectFragment from the views
 * it looks up: the toolbar with back and skip, the step bar, the title and subtitle, and the
 * scrolling list of options with its shadow.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.surveylib.ui.view.step.StepView;

/**
 * Holds the root and thirteen child views of the single-select step screen as public final fields,
 * so they can be reached without repeated lookups. The class finds no views itself. The caller
 * resolves every view first and passes it to the constructor, and the binding only keeps the
 * references. getRoot hands back the same ConstraintLayout that was passed in as rootView.
 */
public final class SingleSelectFragmentBinding implements ViewBinding {
    /**
     * This is the root of the layout, and getRoot returns this same reference. Callers that attach
     * the binding's view should use this one rather than a child.
     */
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final AppCompatImageView imgBack;
    @NonNull public final LinearLayout lyOptions;
    @NonNull public final ScrollView scrollViewOptions;
    @NonNull public final Space spaceBottom;
    @NonNull public final Space spaceTop;
    @NonNull public final StepView stepView;
    @NonNull public final FrameLayout toolbar;
    @NonNull public final AppCompatTextView tvSkip;
    @NonNull public final AppCompatTextView tvSubtitle;
    @NonNull public final AppCompatTextView tvTitle;
    @NonNull public final View viewScrollViewBottomShadow;
    @NonNull public final View viewStatusBarBg;
    @NonNull public final View viewTopGradient;

    public SingleSelectFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgBack,
            @NonNull LinearLayout lyOptions, @NonNull ScrollView scrollViewOptions, @NonNull Space spaceBottom,
            @NonNull Space spaceTop, @NonNull StepView stepView, @NonNull FrameLayout toolbar,
            @NonNull AppCompatTextView tvSkip, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle,
            @NonNull View viewScrollViewBottomShadow, @NonNull View viewStatusBarBg, @NonNull View viewTopGradient) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.lyOptions = lyOptions;
        this.scrollViewOptions = scrollViewOptions;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.stepView = stepView;
        this.toolbar = toolbar;
        this.tvSkip = tvSkip;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.viewScrollViewBottomShadow = viewScrollViewBottomShadow;
        this.viewStatusBarBg = viewStatusBarBg;
        this.viewTopGradient = viewTopGradient;
    }

    /**
     * Meets ViewBinding with the narrower ConstraintLayout type, so callers need no cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
