/*
 * Long-press listener that hands the hex code of its bound Color to the analysis result fragment's
 * copyToClipboard.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class ColorBlockLongClickListener implements View.OnLongClickListener {
    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.Color color;

    public ColorBlockLongClickListener(AiTemplateLibQuadeVoResultFragment fragment,
            QuadeVoContextData.Color color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public boolean onLongClick(View view) {
        // The hex code is fetched on each press, so the copy reflects the Color at that moment;
        // returning true consumes the long click.
        String colorValue = color.getHex_code();
        fragment.copyToClipboard(colorValue);
        return true;
    }
}
