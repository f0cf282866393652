/*
 * Copies a suiting color's hex code on a long press through the fragment's copyToClipboard. The
 * fragment and color are bound once at construction, so every press on the view copies the same
 * value.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class SuitingColorHexCopyListenerAlt implements View.OnLongClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.SuitingColor suitingColor;

    public SuitingColorHexCopyListenerAlt(AiTemplateLibQuadeVoResultFragment fragment, QuadeVoContextData.SuitingColor suitingColor) {
        this.fragment = fragment;
        this.suitingColor = suitingColor;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.copyToClipboard(suitingColor.getHex_code());
        // Returning true consumes the long press, so the view gets no further long-click handling
        // from Android after the copy.
        return true;
    }
}
