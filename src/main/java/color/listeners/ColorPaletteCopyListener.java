/*
 * Copies the hex code of its bound Color to the clipboard via the result fragment when the view is
 * long-pressed.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class ColorPaletteCopyListener implements View.OnLongClickListener {
    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.Color color;

    public ColorPaletteCopyListener(AiTemplateLibQuadeVoResultFragment fragment,
            QuadeVoContextData.Color color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public boolean onLongClick(View view) {
        // The code is read on each press rather than cached; returning true marks the long click
        // as handled.
        String colorValue = color.getHex_code();
        fragment.copyToClipboard(colorValue);
        return true;
    }
}
