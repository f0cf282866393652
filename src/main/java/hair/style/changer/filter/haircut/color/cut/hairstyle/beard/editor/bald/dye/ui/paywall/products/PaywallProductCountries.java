/*
 * Holds sixteen uppercase two-letter ISO 3166 country codes as one shared constant array.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products;

import org.jetbrains.annotations.NotNull;

public final class PaywallProductCountries {
    @NotNull
    public static final String[] countryCodes = {"US", "CH", "DK", "IE", "LU", "JP", "DE", "GB", "FR", "CA", "KR", "AU", "NL", "BE", "FI", "NZ"};
}
