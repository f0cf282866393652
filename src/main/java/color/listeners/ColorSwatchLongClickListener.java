/*
 * Copies the hex code of one Color to the clipboard when its view is long-pressed, handing the
 * copy to the result fragment's copyToClipboard.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class ColorSwatchLongClickListener implements View.OnLongClickListener {
    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.Color color;

    public ColorSwatchLongClickListener(AiTemplateLibQuadeVoResultFragment fragment,
            QuadeVoContextData.Color color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public boolean onLongClick(View view) {
        // The value is read at press time rather than stored; returning true marks the long click
        // as handled by this listener.
        String colorValue = color.getHex_code();
        fragment.copyToClipboard(colorValue);
        return true;
    }
}
