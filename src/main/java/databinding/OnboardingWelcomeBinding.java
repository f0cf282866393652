/*
 * View binding for fragment_onboarding_welcome, filled by OnboardingWelcomeFragment from the views
 * it looks up: the background image, the subtitle, the privacy line and the continue button.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OnboardingWelcomeBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final AppCompatTextView btnContinue;
    @NonNull public final AppCompatImageView imgBg;
    @NonNull public final AppCompatTextView privacyText;
    @NonNull public final AppCompatTextView tvSubtitle;

    public OnboardingWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnContinue,
            @NonNull AppCompatImageView imgBg, @NonNull AppCompatTextView privacyText, @NonNull AppCompatTextView tvSubtitle) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.imgBg = imgBg;
        this.privacyText = privacyText;
        this.tvSubtitle = tvSubtitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
