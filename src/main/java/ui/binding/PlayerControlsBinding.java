/*
 * Holds fixed references to the views of one player-controls layout: a ConstraintLayout root plus
 * three Group objects, five image views, a seek bar, two plain views and four FrameLayout
 * containers. Callers build it once through the constructor and then read the public final fields
 * directly. getRoot hands back the root so the binding can be used as a ViewBinding. Nothing is looked
 * up or validated here, so every reference must already be resolved before construction.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * Every field is final and assigned exactly once, so replacing a view means building a new
 * binding.
 */
public final class PlayerControlsBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Group groupSeekControls;
    @NonNull
    public final Group groupPlayControls;
    @NonNull
    public final Group groupLoading;
    @NonNull
    public final AppCompatImageView imgPrev;
    @NonNull
    public final AppCompatImageView imgNext;
    @NonNull
    public final AppCompatImageView imgPlay;
    @NonNull
    public final AppCompatImageView imgPause;
    @NonNull
    public final AppCompatImageView imgClose;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final View viewTopShade;
    @NonNull
    public final FrameLayout frameTop;
    @NonNull
    public final View viewBottomShade;
    @NonNull
    public final FrameLayout frameBottom;
    @NonNull
    public final FrameLayout frameCenter;
    @NonNull
    public final FrameLayout frameOverlay;

    public PlayerControlsBinding(
            @NonNull ConstraintLayout root,
            @NonNull Group groupSeekControls,
            @NonNull Group groupPlayControls,
            @NonNull Group groupLoading,
            @NonNull AppCompatImageView imgPrev,
            @NonNull AppCompatImageView imgNext,
            @NonNull AppCompatImageView imgPlay,
            @NonNull AppCompatImageView imgPause,
            @NonNull AppCompatImageView imgClose,
            @NonNull AppCompatSeekBar seekBar,
            @NonNull View viewTopShade,
            @NonNull FrameLayout frameTop,
            @NonNull View viewBottomShade,
            @NonNull FrameLayout frameBottom,
            @NonNull FrameLayout frameCenter,
            @NonNull FrameLayout frameOverlay) {
        this.root = root;
        this.groupSeekControls = groupSeekControls;
        this.groupPlayControls = groupPlayControls;
        this.groupLoading = groupLoading;
        this.imgPrev = imgPrev;
        this.imgNext = imgNext;
        this.imgPlay = imgPlay;
        this.imgPause = imgPause;
        this.imgClose = imgClose;
        this.seekBar = seekBar;
        this.viewTopShade = viewTopShade;
        this.frameTop = frameTop;
        this.viewBottomShade = viewBottomShade;
        this.frameBottom = frameBottom;
        this.frameCenter = frameCenter;
        this.frameOverlay = frameOverlay;
    }

    /**
     * Returns the same root instance on every call: the ConstraintLayout passed to the
     * constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
