/*
 * Builds the paywall description that matches the user's survey segment.
 * createSegmentedPaywallData gets the paywall segment string from SurveyNewLibUserSegmentProvider.
 * It turns that string into a drawable resource through getSegmentDrawable. It then wraps the
 * source and that image in PaywallData.SingleImagePaywallData, passing null as the second
 * argument. A segment with no match always ends in the default image, so a paywall is always
 * produced.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.surveynew

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource

class SurveyNewLibPaywallDataProvider(
    val userSegmentProvider: SurveyNewLibUserSegmentProvider
) {
    /**
     * This is a suspend function because getting the segment reads the selection store.
     */
    suspend fun createSegmentedPaywallData(source: PaywallSource): PaywallData {
        val userSegment = userSegmentProvider.getPaywallUserSegment()
        
        return PaywallData.SingleImagePaywallData(
            source,
            null,
            getSegmentDrawable(userSegment)
        )
    }

    /**
     * The branches are tried top to bottom, and the first key equal to userSegment wins, so
     * duplicate keys would resolve to the earlier branch. A null or unknown segment falls through
     * to the default image.
     */
    fun getSegmentDrawable(userSegment: String?): Int {
        return when (userSegment) {
            // Control shares the default image with the else branch. Removing this branch would
            // not change the result.
            SurveyNewLibPaywallUserSegment.Control.getSegmentKey() -> R.drawable.paywall_default
            SurveyNewLibPaywallUserSegment.FemaleHairStyle.getSegmentKey() -> R.drawable.paywall_female_hairstyle
            SurveyNewLibPaywallUserSegment.FemaleHairColors.getSegmentKey() -> R.drawable.paywall_female_haircolor
            SurveyNewLibPaywallUserSegment.FemaleMakeup.getSegmentKey() -> R.drawable.paywall_female_makeup
            SurveyNewLibPaywallUserSegment.FemaleColorAnalysis.getSegmentKey() -> R.drawable.paywall_female_coloranalysis
            SurveyNewLibPaywallUserSegment.FemaleGlasses.getSegmentKey() -> R.drawable.paywall_female_glasses
            SurveyNewLibPaywallUserSegment.FemaleAging.getSegmentKey() -> R.drawable.paywall_female_aging
            SurveyNewLibPaywallUserSegment.FemaleReshape.getSegmentKey() -> R.drawable.paywall_female_reshape
            SurveyNewLibPaywallUserSegment.FemaleSmile.getSegmentKey() -> R.drawable.paywall_female_smile
            SurveyNewLibPaywallUserSegment.MaleHairStyle.getSegmentKey() -> R.drawable.paywall_male_hairstyle
            SurveyNewLibPaywallUserSegment.MaleHairColors.getSegmentKey() -> R.drawable.paywall_male_haircolor
            SurveyNewLibPaywallUserSegment.MaleBeard.getSegmentKey() -> R.drawable.paywall_male_beard
            SurveyNewLibPaywallUserSegment.MaleColorAnalysis.getSegmentKey() -> R.drawable.paywall_male_coloranalysis
            SurveyNewLibPaywallUserSegment.MaleAging.getSegmentKey() -> R.drawable.paywall_male_aging
            SurveyNewLibPaywallUserSegment.MaleReshape.getSegmentKey() -> R.drawable.paywall_male_reshape
            SurveyNewLibPaywallUserSegment.MaleSmile.getSegmentKey() -> R.drawable.paywall_male_smile
            SurveyNewLibPaywallUserSegment.MaleGlasses.getSegmentKey() -> R.drawable.paywall_male_glasses
            // These segments carry no gender. getPaywallUserSegment returns a bare interest when
            // gender is missing or not exactly "male" or "female". Each of these reuses one
            // gendered image, for example Beard and Aging use the male images while Glasses and
            // Reshape use the female ones.
            SurveyNewLibPaywallUserSegment.HairStyle.getSegmentKey() -> R.drawable.paywall_female_hairstyle
            SurveyNewLibPaywallUserSegment.HairColors.getSegmentKey() -> R.drawable.paywall_female_haircolor
            SurveyNewLibPaywallUserSegment.Makeup.getSegmentKey() -> R.drawable.paywall_female_makeup
            SurveyNewLibPaywallUserSegment.ColorAnalysis.getSegmentKey() -> R.drawable.paywall_male_coloranalysis
            SurveyNewLibPaywallUserSegment.Aging.getSegmentKey() -> R.drawable.paywall_male_aging
            SurveyNewLibPaywallUserSegment.Beard.getSegmentKey() -> R.drawable.paywall_male_beard
            SurveyNewLibPaywallUserSegment.Glasses.getSegmentKey() -> R.drawable.paywall_female_glasses
            SurveyNewLibPaywallUserSegment.Reshape.getSegmentKey() -> R.drawable.paywall_female_reshape
            SurveyNewLibPaywallUserSegment.Smile.getSegmentKey() -> R.drawable.paywall_male_smile
            else -> R.drawable.paywall_default
        }
    }

    companion object {
        /**
         * This is a shared slot for one provider. Nothing in this class assigns it.
         */
        @JvmField
        var instance: SurveyNewLibPaywallDataProvider? = null
    }
}
