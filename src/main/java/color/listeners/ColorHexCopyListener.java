/*
 * Copies a color's hex code to the fragment's copyToClipboard on a long press. The color comes
 * from the constructor, and the view passed to onLongClick is not used.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class ColorHexCopyListener implements View.OnLongClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.Color color;

    public ColorHexCopyListener(AiTemplateLibQuadeVoResultFragment fragment, QuadeVoContextData.Color color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.copyToClipboard(color.getHex_code());
        // Returning true consumes the long press, so Android adds no further long-click handling,
        // such as a context menu.
        return true;
    }
}
