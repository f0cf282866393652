/*
 * The views of fragment_onboarding_step_multiple that OnboardingMultiSelectionFragment looks up:
 * the step counter and indicator, the question, the answer list, the continue button with its
 * limit line, and skip. The top block starts at the title, the bottom block at the continue button.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class OnboardingStepViewHolder implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final TextView btnContinue;
    @NonNull public final TextView btnContinueExp;
    @NonNull public final RecyclerView questionList;
    @NonNull public final TextView skip;
    @NonNull public final LinearLayout stepIndicator;
    @NonNull public final TextView textQuestion;
    @NonNull public final TextView title;
    @NonNull public final View topContainer;
    @NonNull public final View bottomContainer;

    public OnboardingStepViewHolder(@NonNull ConstraintLayout rootView, @NonNull TextView btnContinue,
            @NonNull TextView btnContinueExp, @NonNull RecyclerView questionList, @NonNull TextView skip,
            @NonNull LinearLayout stepIndicator, @NonNull TextView textQuestion, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnContinueExp = btnContinueExp;
        this.questionList = questionList;
        this.skip = skip;
        this.stepIndicator = stepIndicator;
        this.textQuestion = textQuestion;
        this.title = title;
        this.topContainer = title;
        this.bottomContainer = btnContinue;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
