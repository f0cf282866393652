/*
 * Callback that opens the gallery picker from the edit-person fragment, passing the request key
 * and image list captured when it was built.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class LaunchGalleryPickerCallback implements kotlin.jvm.functions.Function0<Unit> {
    public final String requestKey;
    public final SelectEditPersonFragment fragment;
    /**
     * Typed as List, but the constructor only accepts an ArrayList, so the cast in invoke always
     * succeeds.
     */
    public final List images;

    public LaunchGalleryPickerCallback(SelectEditPersonFragment selectEditPersonFragment, String str, ArrayList arrayList) {
        this.fragment = selectEditPersonFragment;
        this.requestKey = str;
        this.images = arrayList;
    }

    @Override
    public final Unit invoke() {
        ArrayList imageList = (ArrayList) this.images;
        // Uses the captured list itself, so changes made to that list before invoke are seen by
        // the picker.
        this.fragment.launchGalleryPicker(this.requestKey, imageList);
        return Unit.INSTANCE;
    }
}
