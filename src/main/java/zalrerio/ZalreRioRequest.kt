/*
 * Describes a request for an AI mix video. It carries fields naming the file, app, platform and
 * operation, an optional invoice token and user id, and an optional Body listing video ids and
 * people. Body and its nested Person override equals, hashCode and toString by hand, so two
 * instances are equal exactly when every field matches, with two nulls counting as a match.
 */
package zalrerio

import wa.b_2

/**
 * ZalreRioRequest does not override equals, so it keeps identity equality; only its nested types
 * compare by value.
 */
class ZalreRioRequest(
    @b_2("file_key") private val fileKey: String,
    @b_2("app_id") private val appId: String,
    @b_2("app_platform") private val appPlatform: String,
    @b_2("operation_type") private val operationType: String,
    @b_2("invoice_token") private val invoiceToken: String?,
    @b_2("user_id") private val userId: String?,
    @b_2("ai_mix_video") private val zalreRio: Body?
) {
    class Body(
        @b_2("video_ids") private val videoIds: List<String>?,
        @b_2("people") private val people: List<Person>?,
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
            @b_2("id") private var id: String?,
            @b_2("gender") private val gender: String?,
            @b_2("skin_color") private val skinColor: String?,
            @b_2("input_image_count") private val inputImageCount: Int?,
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
