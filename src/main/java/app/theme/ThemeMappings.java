/*
 * Lookup table from TemplateTheme ordinal to case label: LIGHT gets 1, DARK gets 2, and any other
 * constant keeps the default 0.
 */
package app.theme;

import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme;

public final class ThemeMappings {

    public static final class SwitchMap {

        // Maps TemplateTheme ordinals to the case labels used in switches over it
        public static final int[] templateTheme;

        static {
            int[] mapping = new int[TemplateTheme.values().length];
            // Each entry is wrapped in a NoSuchFieldError catch. A constant missing at runtime
            // then leaves its slot 0 instead of failing class initialization.
            try {
                mapping[TemplateTheme.LIGHT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[TemplateTheme.DARK.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            templateTheme = mapping;
        }
    }
}
