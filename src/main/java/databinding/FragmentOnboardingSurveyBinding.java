/*
 * View binding for fragment_onboarding_survey: the pager that holds the onboarding pages.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elvalia.surveynewlib.R;

/**
 * The fields and the constructor are public, so callers can also build the binding from views they
 * found themselves.
 */
public final class FragmentOnboardingSurveyBinding implements ViewBinding {
    @NonNull public final View rootView;
    @NonNull public final ViewPager2 onBoardingVP;

    public FragmentOnboardingSurveyBinding(@NonNull View rootView, @NonNull ViewPager2 onBoardingVP) {
        this.rootView = rootView;
        this.onBoardingVP = onBoardingVP;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params here and the caller sets them
        // when it adds the root.
        View root = inflater.inflate(R.layout.fragment_onboarding_survey, null, false);
        // findViewById also matches the root itself, so the pager may be the root or any
        // descendant. A failed lookup throws with the onBoardingVP resource name.
        ViewPager2 onBoardingVP = root.findViewById(R.id.onBoardingVP);
        if (onBoardingVP == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.onBoardingVP));
        }
        return new FragmentOnboardingSurveyBinding(root, onBoardingVP);
    }
}
