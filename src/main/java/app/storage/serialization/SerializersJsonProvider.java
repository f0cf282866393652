/*
 * Callback with a kind switch like its siblings. With kind 0 it configures the template JSON
 * instance that SerializersModuleHolder builds: the holder's polymorphic serializers module, and
 * keys that this model doesn't know are skipped rather than failing the whole template.
 */
package app.storage.serialization;

import kotlin.Unit;
import kotlinx.serialization.json.JsonBuilder;

import kotlin.jvm.functions.Function1;

public final class SerializersJsonProvider implements Function1 {

    public final Object target;
    public final int kind;

    public SerializersJsonProvider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            default:
                JsonBuilder builder = (JsonBuilder) obj;
                builder.setSerializersModule(((SerializersModuleHolder) target).serializersModule);
                builder.setIgnoreUnknownKeys(true);
                return Unit.INSTANCE;
        }
    }
}
