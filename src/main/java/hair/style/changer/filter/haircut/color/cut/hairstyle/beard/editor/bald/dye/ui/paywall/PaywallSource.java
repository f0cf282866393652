/*
 * Lists the places a paywall can be opened from, each carrying a fixed string name that
 * getEventName returns for reporting. ProClickListener, for one, passes SETTINGS.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PaywallSource {
    ONBOARDING("onboarding"),
    SETTINGS("settings"),
    HOME_TOOLBAR("homeToolbar"),
    HOME_BANNER("homeBanner"),
    PROCESS("process"),
    EDIT_FILTER("editFilter"),
    PROCESS_LIMIT_PRO("processLimitPro"),
    FILTER_LIMIT_PRO("filterLimitPro"),
    SHARE_WATERMARK("shareWatermark"),
    COLOR_ANALYSIS_PLUS("quadeVo"),
    UNKNOWN("unknown");

    /**
     * Built once from values(), so getEntries keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private final String eventName;

    PaywallSource(String eventName) {
        this.eventName = eventName;
    }

    @NotNull
    public final String getEventName() {
        return this.eventName;
    }

    @NotNull
    public static EnumEntries<PaywallSource> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
    }
}
