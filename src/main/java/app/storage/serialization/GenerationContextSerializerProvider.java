/*
 * Ignores the string it receives and always returns the UnknownCarouselItemJsonData serializer;
 * SerializersModuleHolder passes it to the carousel element builder's b.
 */
package app.storage.serialization;

import template.json.TemplateJsonDataModel;

import kotlin.jvm.functions.Function1;

public final class GenerationContextSerializerProvider implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // A non-String argument throws ClassCastException here.
        String it = (String) obj;
        return TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.UnknownCarouselItemJsonData.Companion.serializer();
    }
}
