/*
 * Sends the fragment's OnBeautyActionClicked result through sendResult on a click. Because the
 * clicked view is ignored, the same instance can be attached to several views.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragmentResult;

public final class BeautyActionClickListener implements View.OnClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;

    public BeautyActionClickListener(AiTemplateLibQuadeVoResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The singleton INSTANCE carries no payload, so every click delivers an identical result
        // and nothing about the clicked view.
        fragment.sendResult(AiTemplateLibQuadeVoResultFragmentResult.OnBeautyActionClicked.INSTANCE);
    }
}
