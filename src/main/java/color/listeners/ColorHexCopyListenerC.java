/*
 * Copies the hex code of the color bound at construction through the fragment's copyToClipboard
 * when the view is long-pressed. The press copies no other state.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class ColorHexCopyListenerC implements View.OnLongClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.Color color;

    public ColorHexCopyListenerC(AiTemplateLibQuadeVoResultFragment fragment, QuadeVoContextData.Color color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.copyToClipboard(color.getHex_code());
        // True consumes the event, so Android's default long-click handling, such as a context
        // menu, does not run afterwards.
        return true;
    }
}
