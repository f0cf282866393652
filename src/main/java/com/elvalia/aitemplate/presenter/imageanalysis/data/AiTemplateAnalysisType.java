/*
 * Kinds of AI image analysis, each paired with the string that identifies it in a request, read
 * through getRequestValue.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AiTemplateAnalysisType {
    /**
     * Constant names and request strings differ. COLOR_ANALYSIS sends "suiting_colors" while
     * EXTENDED_COLOR_ANALYSIS sends "color_analysis", so renaming a constant leaves what is sent
     * unchanged.
     */
    COLOR_ANALYSIS("suiting_colors"),
    EXTENDED_COLOR_ANALYSIS("color_analysis"),
    COLOR_ANALYSIS_PLUS("color_analysis_plus"),
    ROAST_MY_STYLE("roast_my_style"),
    CATEGORY_IS("overall_vibe"),
    THIS_OR_THAT("this_or_that"),
    STYLE_ANALYSIS("style_analysis");

    /**
     * Built once from values(), so entries keep their declaration order.
     */
    private static final EnumEntries<AiTemplateAnalysisType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String requestValue;

    public static EnumEntries<AiTemplateAnalysisType> getEntries() {
        return $ENTRIES;
    }

    private AiTemplateAnalysisType(String str) {
        this.requestValue = str;
    }

    public final String getRequestValue() {
        return this.requestValue;
    }
}
