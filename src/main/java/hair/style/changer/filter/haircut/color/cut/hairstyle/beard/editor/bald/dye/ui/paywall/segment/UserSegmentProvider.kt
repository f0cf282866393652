/*
 * Maps the user's stored survey answers to a UserSegment and separately reports whether the
 * recorded gender answer is male. Both methods take the store currently held by dataSource,
 * suspend until its data flow yields one snapshot, and search that snapshot's answers as key/value
 * pairs by key. getUserSegment picks a segment in three nested steps: gender, then interest, then
 * age group. Any missing or unrecognised answer at any step gives Control.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import kotlinx.coroutines.flow.first

/**
 * Provides access to the user's segment based on survey answers.
 */
class UserSegmentProvider (
    private val dataSource: SurveySelectionDataSource
) {

    companion object {
        var instance: UserSegmentProvider? = null
    }
    /**
     * Example: gender "female", interest "hairColors" and age "25_34" give FemaleHairColor18To34.
     * The same answers with age "25-34" give Control, because ages are matched against exact
     * strings.
     */
    suspend fun getUserSegment(): UserSegment {
        // first() takes a single emission, so the segment reflects one snapshot and a later change
        // to the answers needs a new call. If the flow completes without emitting, first() throws
        // NoSuchElementException.
        val answers = dataSource.store.value.data.first().surveySelectionData

        // find returns the first pair in list order whose key matches, so a key recorded twice
        // resolves to its earlier entry. A missing key gives null, which falls through to Control
        // below.
        val gender = answers.find { it.first == "userGender" }?.second
        val interest = answers.find { it.first == "userInterest" }?.second
        val age = answers.find { it.first == "userAge" }?.second

        // Six age answers fall into three groups: "younger" maps to 17OrYounger, "18_24" and
        // "25_34" map to 18To34, and "35_44", "45_54" and "older" map to 35OrOlder. Matching is
        // case-sensitive, so "Female" or "MALE" gives Control.
        return when (gender) {
            "female" -> when (interest) {
                "retouchBeauty" -> when (age) {
                    "younger" -> UserSegment.FemaleBeauty17OrYounger
                    "18_24" -> UserSegment.FemaleBeauty18To34
                    "25_34" -> UserSegment.FemaleBeauty18To34
                    "35_44" -> UserSegment.FemaleBeauty35OrOlder
                    "45_54" -> UserSegment.FemaleBeauty35OrOlder
                    "older" -> UserSegment.FemaleBeauty35OrOlder
                    else -> UserSegment.Control
                }
                "hairColors" -> when (age) {
                    "younger" -> UserSegment.FemaleHairColor17OrYounger
                    "18_24" -> UserSegment.FemaleHairColor18To34
                    "25_34" -> UserSegment.FemaleHairColor18To34
                    "35_44" -> UserSegment.FemaleHairColor35OrOlder
                    "45_54" -> UserSegment.FemaleHairColor35OrOlder
                    "older" -> UserSegment.FemaleHairColor35OrOlder
                    else -> UserSegment.Control
                }
                "hairBeard" -> when (age) {
                    "younger" -> UserSegment.FemaleHair17OrYounger
                    "18_24" -> UserSegment.FemaleHair18To34
                    "25_34" -> UserSegment.FemaleHair18To34
                    "35_44" -> UserSegment.FemaleHair35OrOlder
                    "45_54" -> UserSegment.FemaleHair35OrOlder
                    "older" -> UserSegment.FemaleHair35OrOlder
                    else -> UserSegment.Control
                }
                "ageGender" -> when (age) {
                    "younger" -> UserSegment.FemaleAge17OrYounger
                    "18_24" -> UserSegment.FemaleAge18To34
                    "25_34" -> UserSegment.FemaleAge18To34
                    "35_44" -> UserSegment.FemaleAge35OrOlder
                    "45_54" -> UserSegment.FemaleAge35OrOlder
                    "older" -> UserSegment.FemaleAge35OrOlder
                    else -> UserSegment.Control
                }
                else -> UserSegment.Control
            }
            "male" -> when (interest) {
                "retouchBeauty" -> when (age) {
                    "younger" -> UserSegment.MaleBeauty17OrYounger
                    "18_24" -> UserSegment.MaleBeauty18To34
                    "25_34" -> UserSegment.MaleBeauty18To34
                    "35_44" -> UserSegment.MaleBeauty35OrOlder
                    "45_54" -> UserSegment.MaleBeauty35OrOlder
                    "older" -> UserSegment.MaleBeauty35OrOlder
                    else -> UserSegment.Control
                }
                "hairColors" -> when (age) {
                    "younger" -> UserSegment.MaleHairColor17OrYounger
                    "18_24" -> UserSegment.MaleHairColor18To34
                    "25_34" -> UserSegment.MaleHairColor18To34
                    "35_44" -> UserSegment.MaleHairColor35OrOlder
                    "45_54" -> UserSegment.MaleHairColor35OrOlder
                    "older" -> UserSegment.MaleHairColor35OrOlder
                    else -> UserSegment.Control
                }
                "hairBeard" -> when (age) {
                    "younger" -> UserSegment.MaleHair17OrYounger
                    "18_24" -> UserSegment.MaleHair18To34
                    "25_34" -> UserSegment.MaleHair18To34
                    "35_44" -> UserSegment.MaleHair35OrOlder
                    "45_54" -> UserSegment.MaleHair35OrOlder
                    "older" -> UserSegment.MaleHair35OrOlder
                    else -> UserSegment.Control
                }
                "ageGender" -> when (age) {
                    "younger" -> UserSegment.MaleAge17OrYounger
                    "18_24" -> UserSegment.MaleAge18To34
                    "25_34" -> UserSegment.MaleAge18To34
                    "35_44" -> UserSegment.MaleAge35OrOlder
                    "45_54" -> UserSegment.MaleAge35OrOlder
                    "older" -> UserSegment.MaleAge35OrOlder
                    else -> UserSegment.Control
                }
                else -> UserSegment.Control
            }
            else -> UserSegment.Control
        }
    }

    /**
     * Reads its own snapshot of the answers rather than reusing the one from getUserSegment, so
     * the two calls can see different data if the store changes between them.
     */
    suspend fun isUserMale(): Boolean {
        val dataStore = dataSource.store.value
        val answers = dataStore.data.first().surveySelectionData

        // Lowercasing first means "Male" counts as male here, even though getUserSegment returns
        // Control for the same answer. A missing answer stays null and compares unequal, so the
        // result is false.
        val gender = answers.find { it.first == "userGender" }?.second?.lowercase()
        return gender == "male"
    }
}
