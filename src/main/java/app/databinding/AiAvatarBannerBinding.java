/*
 * Keeps typed references to a banner layout's AiAvatarBannerView and template container under a
 * ConstraintLayout root. bind looks up each required id under the root and builds the
 * binding only when both results are non-null. The first null result ends the chain and throws.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerView;

public final class AiAvatarBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AiAvatarBannerView aiAvatarBannerView;

    @NonNull
    public final FrameLayout templateContainer;

    public AiAvatarBannerBinding(@NonNull ConstraintLayout rootView, @NonNull AiAvatarBannerView aiAvatarBannerView, @NonNull FrameLayout templateContainer) {
        this.rootView = rootView;
        this.aiAvatarBannerView = aiAvatarBannerView;
        this.templateContainer = templateContainer;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AiAvatarBannerBinding bind(@NonNull View rootView) {
        // id always holds the lookup being tried, so the message below names the one that failed,
        // for example templateContainer when only that view is absent.
        int id = R.id.aiAvatarBannerView;
        AiAvatarBannerView aiAvatarBannerView = (AiAvatarBannerView) ViewBindings.findChildViewById(rootView, id);
        if (aiAvatarBannerView != null) {
            id = R.id.templateContainer;
            FrameLayout templateContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (templateContainer != null) {
                // Casting the root means a root of another type throws ClassCastException instead.
                return new AiAvatarBannerBinding((ConstraintLayout) rootView, aiAvatarBannerView, templateContainer);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
