/*
 * Long-press listener bound to one Color and the analysis result fragment; a press copies that
 * color's hex code through copyToClipboard.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class ColorChipLongClickListener implements View.OnLongClickListener {
    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.Color color;

    public ColorChipLongClickListener(AiTemplateLibQuadeVoResultFragment fragment,
            QuadeVoContextData.Color color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public boolean onLongClick(View view) {
        // The hex string is taken from the Color when pressed, and true is returned so the view
        // treats the long click as consumed.
        String colorValue = color.getHex_code();
        fragment.copyToClipboard(colorValue);
        return true;
    }
}
