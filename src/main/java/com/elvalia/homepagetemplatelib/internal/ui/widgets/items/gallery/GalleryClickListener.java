/*
 * Kind 0 handles the gallery widget's permission allow button: it tells the widget's callback
 * whether the current permission state is PERMANENTLY_DENIED. Any other kind dismisses a picker
 * options dialog with dismissAllowingStateLoss, which does not throw if the host's state has
 * already been saved. The target is stored as Object and cast per kind.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery;

import android.view.View;

import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog;
import com.elvalia.gallerylib.ui.GalleryPermissionState;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget;

import kotlin.jvm.functions.Function1;

// Shared click listener; kind selects which target the click is routed to.
public final class GalleryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object view;

    public GalleryClickListener(Object obj, int i) {
        this.kind = i;
        this.view = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.view;
        switch (i) {
            case 0:
                GalleryWidgetView galleryWidgetView = (GalleryWidgetView) obj;
                Function1 oneArgCallback = galleryWidgetView.permissionAllowClickListener;
                // Without a registered callback, the click does nothing.
                if (oneArgCallback != null) {
                    Widget.GalleryWidget galleryWidget = galleryWidgetView.widget;
                    GalleryState galleryState = galleryWidget != null ? galleryWidget.state : null;
                    // If the widget or its state is missing, the comparison becomes null ==
                    // PERMANENTLY_DENIED, so false is sent.
                    oneArgCallback.invoke(Boolean.valueOf((galleryState != null ? galleryState.getPermissionState() : null) == GalleryPermissionState.PERMANENTLY_DENIED));
                    return;
                }
                return;
            default:
                PickerOptionsDialog pickerOptionsDialog = (PickerOptionsDialog) obj;
                pickerOptionsDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
