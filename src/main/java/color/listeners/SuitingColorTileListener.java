/*
 * Long-press handler for one SuitingColor entry: it copies that entry's hex code to the clipboard
 * through the analysis result fragment's copyToClipboard.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class SuitingColorTileListener implements View.OnLongClickListener {
    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.SuitingColor suitingColor;

    public SuitingColorTileListener(AiTemplateLibQuadeVoResultFragment fragment,
            QuadeVoContextData.SuitingColor suitingColor) {
        this.fragment = fragment;
        this.suitingColor = suitingColor;
    }

    @Override
    public boolean onLongClick(View view) {
        // The SuitingColor's hex code is read when the press happens. Returning true tells the
        // view the long click was consumed.
        String colorValue = suitingColor.getHex_code();
        fragment.copyToClipboard(colorValue);
        return true;
    }
}
