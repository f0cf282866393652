/*
 * Copies a suiting color's hex code on a long press by passing it to the result fragment's
 * copyToClipboard. The fragment and color are fixed when the listener is built, so each view needs
 * its own instance.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class SuitingColorHexCopyListener implements View.OnLongClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.SuitingColor suitingColor;

    public SuitingColorHexCopyListener(AiTemplateLibQuadeVoResultFragment fragment, QuadeVoContextData.SuitingColor suitingColor) {
        this.fragment = fragment;
        this.suitingColor = suitingColor;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.copyToClipboard(suitingColor.getHex_code());
        // Returning true marks the long press as consumed, so Android does no further long-click
        // handling, such as a context menu, for this view.
        return true;
    }
}
