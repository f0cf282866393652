/*
 * Adapts a no-argument callback so that each invoke redraws the held EditView and returns Kotlin's
 * Unit singleton.
 */
package app.edit;

import com.elvalia.haircolorlib.ui.edit.EditView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class EditViewInvalidator implements Function0 {

    public final EditView view;

    public EditViewInvalidator(EditView view) {
        this.view = view;
    }

    @Override
    public Object invoke() {
        view.invalidate();
        return Unit.INSTANCE;
    }
}
