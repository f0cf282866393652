/*
 * Sends the fragment's OnHairColorActionClicked result through sendResult when a view is clicked.
 * The clicked view is ignored, so one listener can serve any number of views.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragmentResult;

public final class HairColorActionClickListener implements View.OnClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;

    public HairColorActionClickListener(AiTemplateLibQuadeVoResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The singleton INSTANCE carries no data, so every click sends an identical result
        // whichever view was pressed.
        fragment.sendResult(AiTemplateLibQuadeVoResultFragmentResult.OnHairColorActionClicked.INSTANCE);
    }
}
