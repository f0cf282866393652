/*
 * View binding for fragment_onboarding_step_single: the step counter and indicator, the question,
 * the answer list, and the continue and skip buttons.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.surveynewlib.R;

/**
 * Binds one step's views from any root View without a cast, so the root's class is never checked.
 */
public final class OnboardingStepSingleBinding implements ViewBinding {
    @NonNull public final View rootView;
    @NonNull public final TextView title;
    @NonNull public final LinearLayout stepIndicator;
    @NonNull public final TextView textQuestion;
    @NonNull public final RecyclerView questionList;
    @NonNull public final TextView btnContinue;
    @NonNull public final TextView skip;

    /**
     * Public, so callers may also assemble a binding from views they found themselves.
     */
    public OnboardingStepSingleBinding(@NonNull View rootView, @NonNull TextView title,
            @NonNull LinearLayout stepIndicator, @NonNull TextView textQuestion, @NonNull RecyclerView questionList,
            @NonNull TextView btnContinue, @NonNull TextView skip) {
        this.rootView = rootView;
        this.title = title;
        this.stepIndicator = stepIndicator;
        this.textQuestion = textQuestion;
        this.questionList = questionList;
        this.btnContinue = btnContinue;
        this.skip = skip;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no inflate, so the caller passes a root already inflated from
     * fragment_onboarding_step_single.
     */
    @NonNull
    public static OnboardingStepSingleBinding bind(@NonNull View rootView) {
        // All six lookups run before any check. The variable types cast whatever is found, so a
        // view of the wrong class throws ClassCastException here, before the null check.
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        LinearLayout stepIndicator = ViewBindings.findChildViewById(rootView, R.id.stepIndicator);
        TextView textQuestion = ViewBindings.findChildViewById(rootView, R.id.textQuestion);
        RecyclerView questionList = ViewBindings.findChildViewById(rootView, R.id.questionList);
        TextView btnContinue = ViewBindings.findChildViewById(rootView, R.id.btnContinue);
        TextView skip = ViewBindings.findChildViewById(rootView, R.id.skip);
        // A single combined check, so the exception names the layout rather than which of the six
        // views was absent.
        if (title == null || stepIndicator == null || textQuestion == null || questionList == null
                || btnContinue == null || skip == null) {
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.fragment_onboarding_step_single));
        }
        // rootView is passed on unchanged and is what getRoot returns.
        return new OnboardingStepSingleBinding(rootView, title, stepIndicator, textQuestion, questionList, btnContinue, skip);
    }
}
