/*
 * Holds the default remote config timeout, fixed once at class load as a ten-second span.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.remoteconfig;

import kotlin.time.DurationUnit;

import timing.TimeSpan;
import timing.TimeSpans;

public final class RemoteConfigDefaults {
    public static final long timeout;

    static {
        TimeSpan.Companion defaultConfig = TimeSpan.Companion;
        timeout = TimeSpans.of(10, DurationUnit.SECONDS);
    }
}
