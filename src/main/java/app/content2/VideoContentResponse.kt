/*
 * Holds a video content response: a nullable item list, each item with nullable id, dimensions and
 * URL.
 */
package app.content2

import com.google.gson.annotations.SerializedName

class VideoContentResponse(
    @SerializedName("content") val content: List<ContentItem>?
) {

    data class ContentItem(
        @SerializedName("video_id") val videoId: String?,
        @SerializedName("dimensions") val dimensions: String?,
        @SerializedName("video_url") val videoUrl: String?
    )
}
