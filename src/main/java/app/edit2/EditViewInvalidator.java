/*
 * No-argument callback that asks the captured EditView to redraw, then returns Unit.INSTANCE as
 * its empty result.
 */
package app.edit2;

import com.elvalia.facelib.ui.edit.EditView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditViewInvalidator implements Function0 {

    public final EditView editView;

    public EditViewInvalidator(final EditView editView) {
        this.editView = editView;
    }

    @Override
    public final Object invoke() {
        int defaultIndex = EditView.DEFAULT_INDEX;
        // invalidate only schedules a redraw, so the view draws on a later frame.
        editView.invalidate();
        return Unit.INSTANCE;
    }
}
