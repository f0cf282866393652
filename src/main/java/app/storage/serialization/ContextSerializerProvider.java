/*
 * Ignores its string argument and returns the Gallery GalleryItem UnknownItemJsonData serializer;
 * it is the provider passed to the gallery item builder's b in SerializersModuleHolder.
 */
package app.storage.serialization;

import template.json.TemplateJsonDataModel;

import kotlin.jvm.functions.Function1;

public final class ContextSerializerProvider implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.UnknownItemJsonData.Companion.serializer();
    }
}
