/*
 * Callback whose classId selects what invoke builds. Id 0 builds a NativeAdPreLoader from an
 * AdControllerImpl's application and config. Any other id builds a FileSharer from a Context.
 */
package com.elvalia.adlib;

import android.content.Context;

import com.elvalia.adlib.formats.nativead.NativeAdPreLoader;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.FileSharer;

import kotlin.jvm.functions.Function0;

public final class NativeAdFactory implements Function0 {
    public final int classId;
    public final Object source;

    public NativeAdFactory(Object obj, int i10) {
        this.classId = i10;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                AdControllerImpl adControllerImpl = (AdControllerImpl) this.source;
                return new NativeAdPreLoader(adControllerImpl.application, adControllerImpl.config);
            // Every id other than 0 lands here, so source must then be a Context or the cast
            // fails.
            default:
                return new FileSharer((Context) this.source);
        }
    }
}
