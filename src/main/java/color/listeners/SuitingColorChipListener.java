/*
 * Long-press listener tied to one SuitingColor and the result fragment; each press passes that
 * color's hex code to copyToClipboard.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class SuitingColorChipListener implements View.OnLongClickListener {
    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.SuitingColor suitingColor;

    public SuitingColorChipListener(AiTemplateLibQuadeVoResultFragment fragment,
            QuadeVoContextData.SuitingColor suitingColor) {
        this.fragment = fragment;
        this.suitingColor = suitingColor;
    }

    @Override
    public boolean onLongClick(View view) {
        // The hex code is fetched at press time, so the copy matches the SuitingColor then;
        // returning true consumes the long click.
        String colorValue = suitingColor.getHex_code();
        fragment.copyToClipboard(colorValue);
        return true;
    }
}
