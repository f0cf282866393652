/*
 * Returns the FeaturesJsonData SectionItem UnknownJsonData serializer for any string argument;
 * SerializersModuleHolder hands it to the features section builder's b.
 */
package app.storage.serialization;

import template.json.TemplateJsonDataModel;

import callback.OneArgCallback;

public final class CorrelationSerializerProvider implements OneArgCallback {
    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.UnknownJsonData.Companion.serializer();
    }
}
