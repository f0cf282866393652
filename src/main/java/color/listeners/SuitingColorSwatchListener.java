/*
 * Copies the hex code of a bound SuitingColor to the clipboard when its view is long-pressed,
 * delegating the copy to the result fragment's copyToClipboard.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class SuitingColorSwatchListener implements View.OnLongClickListener {
    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.SuitingColor suitingColor;

    public SuitingColorSwatchListener(AiTemplateLibQuadeVoResultFragment fragment,
            QuadeVoContextData.SuitingColor suitingColor) {
        this.fragment = fragment;
        this.suitingColor = suitingColor;
    }

    @Override
    public boolean onLongClick(View view) {
        // The value is read from the SuitingColor on each press rather than stored; true marks the
        // long click as handled.
        String colorValue = suitingColor.getHex_code();
        fragment.copyToClipboard(colorValue);
        return true;
    }
}
