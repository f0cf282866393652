/*
 * Copies a suiting color's hex code to the fragment's copyToClipboard when a view is long-pressed.
 * The pressed view is ignored, and the copied value comes only from the color captured at
 * construction.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class SuitingColorHexCopyListenerB implements View.OnLongClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.SuitingColor suitingColor;

    public SuitingColorHexCopyListenerB(AiTemplateLibQuadeVoResultFragment fragment, QuadeVoContextData.SuitingColor suitingColor) {
        this.fragment = fragment;
        this.suitingColor = suitingColor;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.copyToClipboard(suitingColor.getHex_code());
        // True tells Android the long press was consumed, so no context menu or other long-click
        // handling follows the copy.
        return true;
    }
}
