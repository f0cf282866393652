/*
 * Long-press listener that copies the hex code of its Color through the result fragment's
 * copyToClipboard.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class ColorCardCopyListener implements View.OnLongClickListener {
    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.Color color;

    public ColorCardCopyListener(AiTemplateLibQuadeVoResultFragment fragment,
            QuadeVoContextData.Color color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public boolean onLongClick(View view) {
        // The hex code is fetched at press time, and returning true tells the view the long click
        // was consumed here.
        String colorValue = color.getHex_code();
        fragment.copyToClipboard(colorValue);
        return true;
    }
}
