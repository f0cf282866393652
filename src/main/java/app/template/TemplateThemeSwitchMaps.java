/*
 * Holds a table that maps each TemplateTheme ordinal to a small case number, for use in switches
 * over that enum. LIGHT maps to 1, DARK maps to 2, and any other constant stays 0.
 */
package app.template;

import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme;

public final class TemplateThemeSwitchMaps {

    public static final class TemplateThemeSwitchMap {

        public static final int[] $SwitchMap$com$elvalia$homepagetemplatelib$internal$json$datasource$common$model$TemplateTheme;

        static {
            // The array is sized from values().length, so every ordinal has a slot.
            int[] matrix = new int[TemplateTheme.values().length];
            // Each store is guarded on its own. If a constant is absent at run time, its slot
            // stays 0 instead of breaking class initialization.
            try {
                matrix[TemplateTheme.LIGHT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                matrix[TemplateTheme.DARK.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$com$elvalia$homepagetemplatelib$internal$json$datasource$common$model$TemplateTheme = matrix;
        }
    }
}
