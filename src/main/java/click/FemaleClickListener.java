/*
 * Handles a female choice on a BottomActionView. It first sets the view's gender event to
 * SHOW_WITHOUT_TIP, then passes Gender.Female to the view's onGenderSelected callback if one is
 * set.
 */
package click;

import android.view.View;

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender;
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView;
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent;

import kotlin.jvm.functions.Function1;

public final class FemaleClickListener implements View.OnClickListener {
    public final BottomActionView view;
    
    public FemaleClickListener(final BottomActionView view) {
        super();
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view) {
        final BottomActionView bottomActionView = this.view;
        // The event is updated even when no callback is registered, so the view's state changes on
        // every tap.
        bottomActionView.setGenderEvent(GenderSwapEvent.SHOW_WITHOUT_TIP);
        final Function1 callback = bottomActionView.onGenderSelected;
        if (callback != null) {
            callback.invoke(Gender.FEMALE);
        }
    }
}
