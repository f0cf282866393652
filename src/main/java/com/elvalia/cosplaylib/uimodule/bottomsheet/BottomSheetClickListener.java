/*
 * One listener class serves two different screens and picks its behaviour from the kind fixed at
 * construction. The target is cast on every click, so pairing a kind with the wrong object type
 * throws ClassCastException only when a click happens, not when the listener is built.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet;

import android.view.View;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeUiState.AiAvatarBannerState;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerEvent;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerView;

import kotlin.jvm.functions.Function1;

/**
 * Shared click listener: kind 0 dismisses the selector dialog's bottom sheet,
 * any other kind forwards the banner state of an {@link AiAvatarBannerView}
 * to its listener.
 */
public final class BottomSheetClickListener implements View.OnClickListener {

    // Determines which click handler should be used
    public final int kind;

    // BottomSheetSelectorDialog for kind 0, AiAvatarBannerView otherwise
    public final Object target;

    /**
     * The argument order is target first, then kind, which is the reverse of the field order.
     */
    public BottomSheetClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Kind 0 only closes the dialog's bottomSheetDialog and sends no event.
            case 0:
                ((BottomSheetSelectorDialog) target).bottomSheetDialog.dismiss();
                return;
            // Every nonzero kind, such as 1 or -3, ends up here.
            default:
                {
                    AiAvatarBannerView view2 = (AiAvatarBannerView) target;
                    AiAvatarBannerState state = view2.viewState;
                    // Without a viewState nothing is sent, so clicks made before the banner has a
                    // state are ignored.
                    if (state != null) {
                        Function1 listener = view2.listener;
                        // A missing listener also drops the click without any event.
                        if (listener != null) {
                            listener.invoke(new AiAvatarBannerEvent.OpenDetailEvent(state));
                        }
                    }
                    return;
                }
        }
    }
}
