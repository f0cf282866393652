/*
 * Copies a suiting color's hex code on a long press through the result fragment's copyToClipboard.
 * The color is captured at construction, so the listener copies that color's hex code however the
 * view is later rebound.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class SuitingColorHexCopyListenerD implements View.OnLongClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.SuitingColor suitingColor;

    public SuitingColorHexCopyListenerD(AiTemplateLibQuadeVoResultFragment fragment, QuadeVoContextData.SuitingColor suitingColor) {
        this.fragment = fragment;
        this.suitingColor = suitingColor;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.copyToClipboard(suitingColor.getHex_code());
        // Returning true marks the long press as handled, so Android runs no further long-click
        // handling for this view.
        return true;
    }
}
