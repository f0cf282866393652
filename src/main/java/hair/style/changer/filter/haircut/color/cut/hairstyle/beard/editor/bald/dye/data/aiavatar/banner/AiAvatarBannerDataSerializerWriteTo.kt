/*
 * Encodes the data with the default Json and writes its UTF-8 bytes, without flushing or closing
 * the stream.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.aiavatar.banner

import java.io.OutputStream
import kotlinx.serialization.json.Json

suspend fun writeTo(output: OutputStream, data: AiAvatarBannerData) {
    output.write(Json.encodeToString(AiAvatarBannerData.serializer(), data).encodeToByteArray())
}
