/*
 * Copies the bound color's hex code on a long press through the fragment's copyToClipboard. Both
 * fields are final, so a view showing another color needs its own listener instance.
 */
package color.listeners;

import android.view.View;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData;

public final class ColorHexCopyListenerAlt implements View.OnLongClickListener {

    public final AiTemplateLibQuadeVoResultFragment fragment;
    public final QuadeVoContextData.Color color;

    public ColorHexCopyListenerAlt(AiTemplateLibQuadeVoResultFragment fragment, QuadeVoContextData.Color color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.copyToClipboard(color.getHex_code());
        // True consumes the long press, which keeps Android from doing any further long-click
        // handling for the view.
        return true;
    }
}
