/*
 * Describes a request for an AI mix video. It carries fields naming the file, app, platform and
 * operation, an optional invoice token and user id, and an optional Body listing video ids and
 * people. Body and its nested Person override equals, hashCode and toString by hand, so two
 * instances are equal exactly when every field matches, with two nulls counting as a match.
 */
package zalrerio

import com.google.gson.annotations.SerializedName

/**
 * ZalreRioRequest does not override equals, so it keeps identity equality; only its nested types
 * compare by value.
 */
class ZalreRioRequest(
    @SerializedName("file_key") private val fileKey: String,
    @SerializedName("app_id") private val appId: String,
    @SerializedName("app_platform") private val appPlatform: String,
    @SerializedName("operation_type") private val operationType: String,
    @SerializedName("invoice_token") private val invoiceToken: String?,
    @SerializedName("user_id") private val userId: String?,
    @SerializedName("ai_mix_video") private val zalreRio: Body?
) {
    class Body(
        @SerializedName("video_ids") private val videoIds: List<String>?,
        @SerializedName("people") private val people: List<Person>?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Body) return false

            if (videoIds != other.videoIds) return false
            if (people != other.people) return false

            return true
        }

        /**
         * Combines the field hashes with the multiplier 31 and counts a null field as 0; for
         * example, null videoIds and a people hash of 7 give 31*0+7 = 7.
         */
        override fun hashCode(): Int {
            var result = videoIds?.hashCode() ?: 0
            result = 31 * result + (people?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Body(videIds=$videoIds, people=$people)"
        }

        class Person(
            @SerializedName("id") private var id: String?,
            @SerializedName("gender") private val gender: String?,
            @SerializedName("skin_color") private val skinColor: String?,
            @SerializedName("input_image_count") private val inputImageCount: Int?,
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Person) return false

                if (id != other.id) return false
                if (gender != other.gender) return false
                if (skinColor != other.skinColor) return false
                if (inputImageCount != other.inputImageCount) return false

                return true
            }

            /**
             * Folds the four fields in declaration order, so swapping the values of gender and
             * skinColor gives a different hash.
             */
            override fun hashCode(): Int {
                var result = id?.hashCode() ?: 0
                result = 31 * result + (gender?.hashCode() ?: 0)
                result = 31 * result + (skinColor?.hashCode() ?: 0)
                result = 31 * result + (inputImageCount?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Person(id=$id, gender=$gender, skinColor=$skinColor, inputImageCount=$inputImageCount)"
            }
        }
    }
}
