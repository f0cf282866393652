/*
 * Stores AI avatar banner state for an androidx DataStore as JSON text. readFrom reads the whole
 * stream, decodes it with the generated AiAvatarBannerData serializer, and falls back to
 * defaultValue when decoding throws SerializationException. writeTo hands the writing to a
 * coroutine block, so both methods act as suspend functions when called from Java.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.aiavatar.banner;

import androidx.datastore.core.Serializer;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

public final class AiAvatarBannerDataSerializer implements Serializer {

    @NotNull
    public final AiAvatarBannerData defaultValue = new AiAvatarBannerData(false, AiAvatarBannerData.AiBannerVisibilityState.GONE, 0L, "", "");

    @Override
    public final Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream input, @NotNull Continuation continuation) {
        AiAvatarBannerData aiAvatarBannerData;
        try {
            Json json = Json.Default;
            KSerializer<AiAvatarBannerData> serializer = AiAvatarBannerData.Companion.serializer();
            // The whole stream is read into memory before decoding, so the input must end.
            aiAvatarBannerData = (AiAvatarBannerData) json.decodeFromString(serializer, StringsKt.decodeToString(ByteStreamsKt.readBytes(input)));
        } catch (SerializationException e) {
            // Stored data that cannot be decoded falls back to the default value.
            aiAvatarBannerData = defaultValue;
        }
        return aiAvatarBannerData;
    }

    @Override
    public final Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) {
        AiAvatarBannerData aiAvatarBannerData = (AiAvatarBannerData) obj;
        // If the call suspends, the suspension marker must go back to the caller unchanged;
        // otherwise Unit signals that writing finished.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), (scope, writeContinuation) -> AiAvatarBannerDataSerializerWriteToKt.writeTo(outputStream, aiAvatarBannerData, writeContinuation), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
