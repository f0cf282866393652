/*
 * Names user segments by gender, age band and feature, each tied to a string key. Control has no
 * key.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum UserSegment {
    /**
     * Control's key is null, so callers of getSegmentKey must handle null.
     */
    Control(null),
    /**
     * Keys follow feature_gender_ageband, e.g. beauty_F_17_or_younger. Three age bands and four
     * features per gender give 24 keyed entries besides Control.
     */
    FemaleBeauty17OrYounger("beauty_F_17_or_younger"),
    FemaleAge17OrYounger("ageGender_F_17_or_younger"),
    FemaleHairColor17OrYounger("chairColor_F_17_or_younger"),
    FemaleHair17OrYounger("hairBeard_F_17_or_younger"),
    FemaleBeauty18To34("beauty_F_18_to_34"),
    FemaleAge18To34("ageGender_F_18_to_34"),
    FemaleHairColor18To34("chairColor_F_18_to_34"),
    FemaleHair18To34("hairBeard_F_18_to_34"),
    FemaleBeauty35OrOlder("beauty_F_35_or_older"),
    FemaleAge35OrOlder("ageGender_F_35_or_older"),
    FemaleHairColor35OrOlder("chairColor_F_35_or_older"),
    FemaleHair35OrOlder("hairBeard_F_35_or_older"),
    MaleBeauty17OrYounger("beauty_M_17_or_younger"),
    MaleAge17OrYounger("ageGender_M_17_or_younger"),
    MaleHairColor17OrYounger("hairColor_M_17_or_younger"),
    MaleHair17OrYounger("hairBeard_M_17_or_younger"),
    MaleBeauty18To34("beauty_M_18_to_34"),
    MaleAge18To34("ageGender_M_18_to_34"),
    MaleHairColor18To34("hairColor_M_18_to_34"),
    MaleHair18To34("hairBeard_M_18_to_34"),
    MaleBeauty35OrOlder("beauty_M_35_or_older"),
    MaleAge35OrOlder("ageGender_M_35_or_older"),
    MaleHairColor35OrOlder("hairColor_M_35_or_older"),
    MaleHair35OrOlder("hairBeard_M_35_or_older");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String segmentKey;

    UserSegment(String segmentKey) {
        this.segmentKey = segmentKey;
    }

    /**
     * Returns null only for Control.
     */
    public final String getSegmentKey() {
        return this.segmentKey;
    }

    @NotNull
    public static EnumEntries<UserSegment> getEntries() {
        return $ENTRIES;
    }
}
