/*
 * View binding for surveylib_welcome_fragment: the content block kept clear of the system bars,
 * the welcome image, the subtitle and the next button.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.surveylib.R;

/**
 * Wraps the welcome screen's root and four children. bind looks them up in a nested chain and
 * builds the binding only when all four are found. The root is kept as a plain View, so bind casts
 * nothing and accepts a root of any type.
 */
public final class WelcomeFragmentBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View layoutContent;

    @NonNull
    public final ImageView imageViewWelcome;

    @NonNull
    public final TextView textViewSubtitle;

    @NonNull
    public final TextView buttonNext;

    /**
     * Public, so a caller can also build the binding from views it found itself, which skips the
     * null checks in bind.
     */
    public WelcomeFragmentBinding(@NonNull View rootView, @NonNull View layoutContent,
            @NonNull ImageView imageViewWelcome, @NonNull TextView textViewSubtitle, @NonNull TextView buttonNext) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.imageViewWelcome = imageViewWelcome;
        this.textViewSubtitle = textViewSubtitle;
        this.buttonNext = buttonNext;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeFragmentBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up. When a step fails and control falls through to
        // the throw, it names the first missing view. For example, if layoutContent is found and
        // imageViewWelcome is absent, id is imageViewWelcome and the later lookups never run.
        int id = R.id.layoutContent;
        View layoutContent = ViewBindings.findChildViewById(rootView, id);
        if (layoutContent != null) {
            id = R.id.imageViewWelcome;
            ImageView imageViewWelcome = ViewBindings.findChildViewById(rootView, id);
            if (imageViewWelcome != null) {
                id = R.id.textViewSubtitle;
                TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
                if (textViewSubtitle != null) {
                    id = R.id.buttonNext;
                    TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
                    if (buttonNext != null) {
                        return new WelcomeFragmentBinding(rootView, layoutContent, imageViewWelcome, textViewSubtitle, buttonNext);
                    }
                }
            }
        }
        // Reached only after a failed lookup, since the only success path returns inside the
        // innermost check.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
