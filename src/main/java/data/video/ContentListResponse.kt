package data.video

import wa.b_2

/**
 * Content List Response model.
 */
class ContentListResponse(
  /**
   * Result list.
   */
  @field:b_2(value = "result_list")
  val resultList: List<ContentItem>?
) {
  /**
   * Content Item.
   */
  data class ContentItem(
    /**
     * Video ID.
     */
    @field:b_2(value = "video_id")
    val videoId: String?,

    /**
     * Video dimensions.
     */
    @field:b_2(value = "dimensions")
    val dimensions: String?,

    /**
     * Video URL.
     */
    @field:b_2(value = "video_url")
    val videoUrl: String?
  )
}
