/*
 * Keeps typed references to a loading screen's progress indicator, two text views and a
 * CountDownTextView under a ConstraintLayout root, plus the cancel icon. inflate and bind find
 * them in the ai_avatar_loading layout. getRoot returns that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.CountDownTextView;

public final class AiAvatarLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircularProgressIndicator aiAvatarBannerCircleProgressBarInf;

    @NonNull
    public final TextView aiAvatarBannerCreating;

    @NonNull
    public final TextView aiAvatarBannerCreatingTime;

    @NonNull
    public final CountDownTextView aiAvatarBannerCreatingTimeCountDown;

    @NonNull
    public final AppCompatImageView icCancel;

    /**
     * Assigns the views without checks; passing null despite the NonNull hints would surface only
     * when a field is later used.
     */
    public AiAvatarLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull CountDownTextView countDownText, @NonNull AppCompatImageView imageView6) {
        this.rootView = rootView;
        this.aiAvatarBannerCircleProgressBarInf = progressIndicator;
        this.aiAvatarBannerCreating = primaryText;
        this.aiAvatarBannerCreatingTime = secondaryText;
        this.aiAvatarBannerCreatingTimeCountDown = countDownText;
        this.icCancel = imageView6;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AiAvatarLoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ai_avatar_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiAvatarLoadingBinding bind(@NonNull View rootView) {
        int id = R.id.aiAvatarBannerCircleProgressBarInf;
        CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
        TextView primaryText = ViewBindings.findChildViewById(rootView, id = R.id.aiAvatarBannerCreating);
        TextView secondaryText = ViewBindings.findChildViewById(rootView, id = R.id.aiAvatarBannerCreatingTime);
        CountDownTextView countDownText = ViewBindings.findChildViewById(rootView, id = R.id.aiAvatarBannerCreatingTimeCountDown);
        AppCompatImageView icCancel = ViewBindings.findChildViewById(rootView, id = R.id.icCancel);
        if (progressIndicator == null || primaryText == null || secondaryText == null || countDownText == null || icCancel == null) {
            id = progressIndicator == null ? R.id.aiAvatarBannerCircleProgressBarInf : primaryText == null ? R.id.aiAvatarBannerCreating : secondaryText == null ? R.id.aiAvatarBannerCreatingTime : countDownText == null ? R.id.aiAvatarBannerCreatingTimeCountDown : R.id.icCancel;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new AiAvatarLoadingBinding((ConstraintLayout) rootView, progressIndicator, primaryText, secondaryText, countDownText, icCancel);
    }
}
