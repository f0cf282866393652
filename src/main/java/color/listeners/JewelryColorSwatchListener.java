/*
 * Copies the hex code of a bound JewelryColor to the clipboard when its view is long-pressed,
 * delegating the copy to the result fragment's copyToClipboard.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class JewelryColorSwatchListener implements View.OnLongClickListener {
    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.JewelryColor jewelryColor;

    public JewelryColorSwatchListener(AiTemplateLibQuadeVoResultFragment fragment,
            QuadeVoContextData.JewelryColor jewelryColor) {
        this.fragment = fragment;
        this.jewelryColor = jewelryColor;
    }

    @Override
    public boolean onLongClick(View view) {
        // The value is read from the JewelryColor on each press rather than stored; true marks the
        // long click as handled.
        String colorValue = jewelryColor.getHex_code();
        fragment.copyToClipboard(colorValue);
        return true;
    }
}
