/*
 * Returns a new object chosen by kind on each invoke: kind 0 gives a NetworkManager, and every
 * other value gives a PolymorphicSerializer for the home page template's boxed-tools items with an
 * empty annotation array.
 */
package com.elvalia.facelib.ui;

import com.elvalia.facelib.util.NetworkManager;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.PolymorphicSerializer;

import template.json.TemplateJsonDataModel.TemplateGroupItemJsonData;

import kotlin.jvm.functions.Function0;

public final class SingletonFactory implements Function0 {
    public final int kind;

    public SingletonFactory(int index) {
        super();
        this.kind = index;
    }

    @Override  // functions.NoArgCallback
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return new NetworkManager();
            }
            // Every kind except 0, for example 1 or -1, ends here, so only 0 yields the
            // NetworkManager.
            default: {
                return new PolymorphicSerializer(Reflection.getOrCreateKotlinClass(TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.class), new Annotation[0]);
            }
        }
    }
}
