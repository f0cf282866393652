package data.video

import com.google.gson.annotations.SerializedName

/**
 * Content List Response model.
 */
class ContentListResponse(
  /**
   * Result list.
   */
  @field:SerializedName(value = "result_list")
  val resultList: List<ContentItem>?
) {
  /**
   * Content Item.
   */
  data class ContentItem(
    /**
     * Video ID.
     */
    @field:SerializedName(value = "video_id")
    val videoId: String?,

    /**
     * Video dimensions.
     */
    @field:SerializedName(value = "dimensions")
    val dimensions: String?,

    /**
     * Video URL.
     */
    @field:SerializedName(value = "video_url")
    val videoUrl: String?
  )
}
