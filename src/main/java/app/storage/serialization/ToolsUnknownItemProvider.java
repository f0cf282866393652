/*
 * Callback with a kind switch like its siblings. With kind 0 it ignores the type name it is given
 * and returns the serializer of ToolsItemJsonData.Unknown, so a tool item of a type this version
 * does not know decodes instead of failing; SerializersModuleHolder hands it to the tools item
 * builder's defaultDeserializer.
 */
package app.storage.serialization;

import template.json.TemplateJsonDataModel;

import kotlin.jvm.functions.Function1;

public final class ToolsUnknownItemProvider implements Function1 {

    public final int kind;

    public ToolsUnknownItemProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            default:
                String it = (String) obj;
                return TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.Unknown.Companion.serializer();
        }
    }
}
