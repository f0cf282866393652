/*
 * Holds the views of a card that plays video: a media3 PlayerView, a thumbnail, title and
 * description text, an overlay FrameLayout, and controls, loading and error ConstraintLayouts. It
 * also keeps three progress bars and four image buttons. The constructor stores each view in a
 * final field, and getRoot returns the outer ConstraintLayout. Nothing here shows, hides or drives
 * these views, so that state belongs to the caller.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoCardBinding implements ViewBinding {
    /** Layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The CardView is a separate child and not the root, so attaching getRoot includes the card
     * and anything around it in the layout.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    /**
     * A PlayerView only displays playback. A player must be attached to it elsewhere before video
     * appears.
     */
    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final AppCompatImageView thumbnailImage;

    @NonNull
    public final FrameLayout overlayLayout;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final ConstraintLayout loadingLayout;

    /**
     * controlsLayout, loadingLayout and errorLayout share the ConstraintLayout type with
     * rootLayout. Four same-typed constructor arguments can be misordered without a compile error.
     */
    @NonNull
    public final ConstraintLayout errorLayout;

    /**
     * The three progress bars are told apart only by argument position, top, center and bottom in
     * that order.
     */
    @NonNull
    public final ProgressBar topProgress;

    @NonNull
    public final ProgressBar centerProgress;

    @NonNull
    public final ProgressBar bottomProgress;

    /**
     * The four button fields are all AppCompatImageView and are filled in play, pause, mute,
     * fullscreen order. A swap compiles and wires the wrong button.
     */
    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final AppCompatImageView pauseButton;

    @NonNull
    public final AppCompatImageView muteButton;

    @NonNull
    public final AppCompatImageView fullscreenButton;

    /**
     * Parameter order matches the field order, and each argument is stored unchanged.
     */
    public VideoCardBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull CardView cardView,
        @NonNull TextView titleText,
        @NonNull TextView descriptionText,
        @NonNull PlayerView playerView,
        @NonNull AppCompatImageView thumbnailImage,
        @NonNull FrameLayout overlayLayout,
        @NonNull ConstraintLayout controlsLayout,
        @NonNull ConstraintLayout loadingLayout,
        @NonNull ConstraintLayout errorLayout,
        @NonNull ProgressBar topProgress,
        @NonNull ProgressBar centerProgress,
        @NonNull ProgressBar bottomProgress,
        @NonNull AppCompatImageView playButton,
        @NonNull AppCompatImageView pauseButton,
        @NonNull AppCompatImageView muteButton,
        @NonNull AppCompatImageView fullscreenButton
    ) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.playerView = playerView;
        this.thumbnailImage = thumbnailImage;
        this.overlayLayout = overlayLayout;
        this.controlsLayout = controlsLayout;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.topProgress = topProgress;
        this.centerProgress = centerProgress;
        this.bottomProgress = bottomProgress;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        this.muteButton = muteButton;
        this.fullscreenButton = fullscreenButton;
    }

    /**
     * Returns rootLayout, the first constructor argument.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /** Inflates the video share screen's layout (fragment_video_share) with no parent. */
    @NonNull
    public static VideoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(res.Layout.fragment_video_share, null, false));
    }

    @NonNull
    public static VideoCardBinding bind(@NonNull View rootView) {
        return new VideoCardBinding((ConstraintLayout) rootView, required(rootView, res.Id.cardView),
                required(rootView, res.Id.titleText), required(rootView, res.Id.descriptionText),
                required(rootView, res.Id.playerView), required(rootView, res.Id.thumbnailImage),
                required(rootView, res.Id.overlayLayout), required(rootView, res.Id.controlsLayout),
                required(rootView, res.Id.loadingLayout), required(rootView, res.Id.errorLayout),
                required(rootView, res.Id.topProgress), required(rootView, res.Id.centerProgress),
                required(rootView, res.Id.bottomProgress), required(rootView, res.Id.playButton),
                required(rootView, res.Id.pauseButton), required(rootView, res.Id.muteButton),
                required(rootView, res.Id.fullscreenButton));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
