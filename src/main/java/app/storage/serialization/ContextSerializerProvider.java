/*
 * Ignores its string argument and returns the Gallery GalleryItem UnknownItemJsonData serializer;
 * it is the provider passed to the gallery item builder's b in SerializersModuleHolder.
 */
package app.storage.serialization;

import template.json.TemplateJsonDataModel;

import callback.OneArgCallback;

public final class ContextSerializerProvider implements OneArgCallback {
    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.UnknownItemJsonData.Companion.serializer();
    }
}
