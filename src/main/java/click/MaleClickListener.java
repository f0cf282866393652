/*
 * Sends a click by type. Type 0 applies the male choice to a BottomActionView: it sets the gender
 * event to SHOW_WITHOUT_TIP, then reports Gender.Male to onGenderSelected if that callback is set.
 * Any other type dismisses a DialogslibLanviTecPreviewFragment. The male branch matches
 * FemaleClickListener except for the gender it passes.
 */
package click;

import android.view.View;

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender;
import com.elvalia.dialogslib.lanvitec.ui.preview.DialogslibLanviTecPreviewFragment;
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView;
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent;

import kotlin.jvm.functions.Function1;

public final class MaleClickListener implements View.OnClickListener {
    // 0: male choice of a BottomActionView; otherwise: dismisses a cross promo preview
    public final int type;
    /**
     * Cast on each click according to type; a target that does not match its type fails there with
     * ClassCastException.
     */
    public final Object target;
    
    public MaleClickListener(final Object target, final int type) {
        super();
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            default: {
                final DialogslibLanviTecPreviewFragment fragment = (DialogslibLanviTecPreviewFragment)this.target;
                // dismissAllowingStateLoss still dismisses after the fragment's state has been
                // saved, where a plain dismiss would throw.
                fragment.dismissAllowingStateLoss();
                break;
            }
            case 0: {
                final BottomActionView bottomActionView = (BottomActionView)this.target;
                bottomActionView.setGenderEvent(GenderSwapEvent.SHOW_WITHOUT_TIP);
                final Function1 callback = bottomActionView.onGenderSelected;
                if (callback != null) {
                    callback.invoke(Gender.MALE);
                    break;
                }
                break;
            }
        }
    }
}
