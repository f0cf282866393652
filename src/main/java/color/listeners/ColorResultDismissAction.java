/*
 * Callback that closes the fragment's exit confirmation dialog when one is set, then returns
 * kotlin.t_2.a.
 */
package color.listeners;

import app.alertdialog.CustomAlertDialog;

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ColorResultDismissAction implements Function0<Unit> {
    public final AiTemplateLibQuadeVoResultFragment fragment;

    public ColorResultDismissAction(AiTemplateLibQuadeVoResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        // The field is read at call time. When it is null nothing is dismissed, and the same value
        // is returned either way.
        CustomAlertDialog dialog = fragment.exitConfirmationDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
