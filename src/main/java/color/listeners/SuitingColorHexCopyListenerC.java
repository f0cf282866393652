/*
 * Copies a suiting color's hex code on a long press through the fragment's copyToClipboard. Both
 * references are final, so changing the copied color means attaching a new listener to the view.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class SuitingColorHexCopyListenerC implements View.OnLongClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.SuitingColor suitingColor;

    public SuitingColorHexCopyListenerC(AiTemplateLibQuadeVoResultFragment fragment, QuadeVoContextData.SuitingColor suitingColor) {
        this.fragment = fragment;
        this.suitingColor = suitingColor;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.copyToClipboard(suitingColor.getHex_code());
        // Returning true consumes the event, which stops Android's default long-click handling for
        // the view once the copy has been requested.
        return true;
    }
}
