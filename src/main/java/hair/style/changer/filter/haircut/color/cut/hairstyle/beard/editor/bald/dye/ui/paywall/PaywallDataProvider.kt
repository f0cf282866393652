/*
 * Builds the data a paywall screen shows, choosing a layout from the remote config value
 * "onboardingTypeAndroid". Both create methods read that value and map it to a TestType. TEST1
 * hands off to the survey provider, and DEFAULT builds before/after image data through
 * getImageResIds. The segmented variant asks the segment provider for a segment, while the plain
 * one always uses UserSegment.Control. RemoteConfig must be initialized before either create
 * method runs.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall

import android.content.Context
import com.elvalia.remoteconfiglib.RemoteConfig
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.surveynew.SurveyNewLibPaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.surveynew.SurveyNewLibUserSegmentProvider

/**
 * segmentProvider is used only by the DEFAULT segmented branch, and surveyProvider serves every
 * TEST1 branch.
 */
class PaywallDataProvider(
    val segmentProvider: UserSegmentProvider,
    val surveyProvider: SurveyNewLibPaywallDataProvider
) {

    /**
     * Maps a segment to a (before, after) drawable pair. Ordinals in one group step by four, so
     * ordinal 18 falls in 14, 18, 22 and yields the male age pair. Any ordinal above 24 matches no
     * branch and throws NoWhenBranchMatchedException.
     */
    fun getImageResIds(segment: UserSegment): Pair<Int, Int> {
        // Images are chosen by segment ordinal: 1-12 use the female images, 13-24 the male ones
        return when (segment.ordinal) {
            0 -> {
                Pair(R.drawable.female_color_before, R.drawable.female_color_after)
            }
            1, 5, 9 -> {
                Pair(R.drawable.female_beauty_before, R.drawable.female_beauty_after)
            }
            2, 6, 10 -> {
                Pair(R.drawable.female_age_before, R.drawable.female_age_after)
            }
            3, 7, 11 -> {
                Pair(R.drawable.female_color_before, R.drawable.female_color_after)
            }
            4, 8, 12 -> {
                Pair(R.drawable.female_hair_before, R.drawable.female_hair_after)
            }
            13, 17, 21 -> {
                Pair(R.drawable.male_beauty_before, R.drawable.male_beauty_after)
            }
            14, 18, 22 -> {
                Pair(R.drawable.male_age_before, R.drawable.male_age_after)
            }
            15, 19, 23 -> {
                Pair(R.drawable.male_color_before, R.drawable.male_color_after)
            }
            16, 20, 24 -> {
                Pair(R.drawable.male_hair_before, R.drawable.male_hair_after)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Builds paywall data without resolving the user's segment, so it needs no suspension, and it
     * passes the filter into either result.
     */
    fun createPaywallData(
        source: PaywallSource,
        filter: String? = null
    ): PaywallData {
        // Throws IllegalStateException when RemoteConfig has not been initialized, before any
        // provider is touched.
        val remoteConfigApi =
            RemoteConfig.remoteConfigApi
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
        val testValue = remoteConfigApi.getDouble("onboardingTypeAndroid")
        val testType = TestType.fromTestValue(testValue)
        // The when has no else branch, so TEST1 and DEFAULT cover every TestType case, and a new
        // case will not compile until it is handled here.
        return when (testType) {
            TestType.TEST1 -> {
                val segmentDrawable = surveyProvider.getSegmentDrawable(null)
                PaywallData.SingleImagePaywallData(
                    source = source,
                    filter = filter,
                    image = segmentDrawable
                )
            }
            TestType.DEFAULT -> {
                val imageResIds = getImageResIds(UserSegment.Control)
                PaywallData.BeforeAfterImagePaywallData(
                    source = source,
                    filter = filter,
                    beforeImage = imageResIds.first,
                    afterImage = imageResIds.second
                )
            }
        }
    }

    /**
     * Suspends while the segment is resolved. Unlike createPaywallData it takes no filter, and
     * its DEFAULT result sets the filter to null.
     */
    suspend fun createSegmentedPaywallData(
        paywallSource: PaywallSource
    ): PaywallData {
        val remoteConfigApi =
            RemoteConfig.remoteConfigApi
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
        val testValue = remoteConfigApi.getDouble("onboardingTypeAndroid")
        val testType = TestType.fromTestValue(testValue)
        return when (testType) {
            TestType.TEST1 -> {
                surveyProvider.createSegmentedPaywallData(paywallSource)
            }
            TestType.DEFAULT -> {
                // The segment's ordinal picks the images, so a segment outside ordinals 0..24
                // throws from getImageResIds.
                val segment = segmentProvider.getUserSegment()
                val imageResIds = getImageResIds(segment)
                PaywallData.BeforeAfterImagePaywallData(
                    source = paywallSource,
                    filter = null,
                    beforeImage = imageResIds.first,
                    afterImage = imageResIds.second
                )
            }
        }
    }

    companion object Factory {
        var instance: PaywallDataProvider? = null

        /**
         * Creates the shared instance on the first call and returns it afterwards, and later calls
         * ignore their context. Each dependency is built only if its own singleton is still null,
         * so any already created elsewhere are reused.
         */
        fun getInstance(context: Context): PaywallDataProvider {
            if (instance == null) {
                if (UserSegmentProvider.instance == null) {
                    // The data source must exist before UserSegmentProvider is built, because the
                    // constructor takes it through the non-null assertion below.
                    if (SurveySelectionDataSource.instance == null) {
                        SurveySelectionDataSource.instance =
                            SurveySelectionDataSource(
                                context
                            )
                    }
                    UserSegmentProvider.instance =
                        UserSegmentProvider(
                            dataSource = SurveySelectionDataSource.instance!!
                        )
                }
                if (SurveyNewLibPaywallDataProvider.instance == null) {
                    // The survey segment provider is created first, because
                    // SurveyNewLibPaywallDataProvider is constructed from it.
                    if (SurveyNewLibUserSegmentProvider.instance == null) {
                        SurveyNewLibUserSegmentProvider.instance =
                            SurveyNewLibUserSegmentProvider(
                                context
                            )
                    }
                    SurveyNewLibPaywallDataProvider.instance =
                        SurveyNewLibPaywallDataProvider(
                            userSegmentProvider = SurveyNewLibUserSegmentProvider.instance!!
                        )
                }
                instance =
                    PaywallDataProvider(
                        segmentProvider = UserSegmentProvider.instance!!,
                        surveyProvider = SurveyNewLibPaywallDataProvider.instance!!
                    )
            }
            return instance!!
        }
    }
}
