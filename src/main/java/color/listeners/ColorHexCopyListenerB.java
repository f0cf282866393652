/*
 * Copies a color's hex code on a long press through the fragment's copyToClipboard. The fragment
 * and color are captured at construction, and the pressed view plays no part in choosing the
 * value.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class ColorHexCopyListenerB implements View.OnLongClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.Color color;

    public ColorHexCopyListenerB(AiTemplateLibQuadeVoResultFragment fragment, QuadeVoContextData.Color color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.copyToClipboard(color.getHex_code());
        // Returning true marks the long press as consumed, so Android does no further long-click
        // handling for the view.
        return true;
    }
}
