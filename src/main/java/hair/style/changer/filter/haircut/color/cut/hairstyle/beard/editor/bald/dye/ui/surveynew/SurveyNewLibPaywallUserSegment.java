/*
 * Lists paywall user segments, each carrying the string key it is identified by. Control is the
 * only entry with a null key, so callers reading getSegmentKey must handle null.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.surveynew;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SurveyNewLibPaywallUserSegment {
    Control(null),
    FemaleHairStyle("female_hairStyle"),
    FemaleHairColors("female_hairColors"),
    FemaleMakeup("female_makeup"),
    FemaleColorAnalysis("female_colorAnalysis"),
    FemaleGlasses("female_glasses"),
    FemaleAging("female_aging"),
    FemaleReshape("female_reshape"),
    FemaleSmile("female_smile"),
    MaleHairStyle("male_hairStyle"),
    MaleHairColors("male_hairColors"),
    MaleBeard("male_beard"),
    MaleColorAnalysis("male_colorAnalysis"),
    MaleAging("male_aging"),
    MaleReshape("male_reshape"),
    MaleSmile("male_smile"),
    MaleGlasses("male_glasses"),
    HairStyle("hairStyle"),
    HairColors("hairColors"),
    Makeup("makeup"),
    ColorAnalysis("colorAnalysis"),
    Aging("aging"),
    Beard("beard"),
    Glasses("glasses"),
    Reshape("reshape"),
    Smile("smile");

    /**
     * Built once from values() when the class loads, so getEntries hands back the same list on
     * every call without copying the array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String segmentKey;

    SurveyNewLibPaywallUserSegment(String str) {
        this.segmentKey = str;
    }

    @NotNull
    public static EnumEntries<SurveyNewLibPaywallUserSegment> getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns null for Control and a fixed non-null key for every other segment, for example
     * female_hairStyle for FemaleHairStyle or beard for Beard.
     */
    public final String getSegmentKey() {
        return this.segmentKey;
    }
}
