/*
 * Holds a video content response: a nullable item list, each item with nullable id, dimensions and
 * URL.
 */
package app.content2

import wa.b_2

class VideoContentResponse(
    @b_2("content") val content: List<ContentItem>?
) {

    data class ContentItem(
        @b_2("video_id") val videoId: String?,
        @b_2("dimensions") val dimensions: String?,
        @b_2("video_url") val videoUrl: String?
    )
}
