/*
 * Returns the FeaturesJsonData SectionItem UnknownJsonData serializer for any string argument;
 * SerializersModuleHolder hands it to the features section builder's b.
 */
package app.storage.serialization;

import template.json.TemplateJsonDataModel;

import kotlin.jvm.functions.Function1;

public final class CorrelationSerializerProvider implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.UnknownJsonData.Companion.serializer();
    }
}
