/*
 * Holds paywall data for the hair color flow; it starts null.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData;

public final class HairColorFlow {
    public PaywallData paywallData;
}
