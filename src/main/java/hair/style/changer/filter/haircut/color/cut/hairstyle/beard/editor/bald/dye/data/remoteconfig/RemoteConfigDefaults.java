/*
 * Holds the default remote config timeout, fixed once at class load as ten seconds, in
 * milliseconds.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.remoteconfig;

import java.util.concurrent.TimeUnit;

public final class RemoteConfigDefaults {
    public static final long timeout;

    static {
        timeout = TimeUnit.SECONDS.toMillis(10);
    }
}
