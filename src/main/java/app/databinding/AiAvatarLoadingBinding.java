/*
 * Keeps typed references to a loading screen's progress indicator, two text views and a
 * CountDownTextView under a ConstraintLayout root. It has no bind method, so whoever builds it
 * supplies views that have already been found. getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.CountDownTextView;

public final class AiAvatarLoadingBinding implements p3.a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final CountDownTextView countDownText;

    /**
     * Assigns the views without checks; passing null despite the NonNull hints would surface only
     * when a field is later used.
     */
    public AiAvatarLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull CountDownTextView countDownText, @NonNull AppCompatImageView imageView6) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.countDownText = countDownText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
