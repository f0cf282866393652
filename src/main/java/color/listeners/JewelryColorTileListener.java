/*
 * Long-press handler for one JewelryColor entry: it copies that entry's hex code to the clipboard
 * through the analysis result fragment's copyToClipboard.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class JewelryColorTileListener implements View.OnLongClickListener {
    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.JewelryColor jewelryColor;

    public JewelryColorTileListener(AiTemplateLibQuadeVoResultFragment fragment,
            QuadeVoContextData.JewelryColor jewelryColor) {
        this.fragment = fragment;
        this.jewelryColor = jewelryColor;
    }

    @Override
    public boolean onLongClick(View view) {
        // The JewelryColor's hex code is read when the press happens. Returning true tells the
        // view the long click was consumed.
        String colorValue = jewelryColor.getHex_code();
        fragment.copyToClipboard(colorValue);
        return true;
    }
}
