/*
 * Describes the apps an image can be shared to, each as a stateless singleton reached through
 * INSTANCE. Every target gives an analytics event name, a string resource id for its label, and
 * the package name of the app to send to. Facebook, Instagram and WhatsApp name a fixed package,
 * while OtherShareTarget returns null and leaves the choice of app open. Each class holds only
 * static constants, so comparing targets by identity or by class gives the same answer.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ShareTarget {

    public static final class FacebookShareTarget implements ShareTarget {

        @NotNull
        public static final FacebookShareTarget INSTANCE = new FacebookShareTarget();

        @NotNull
        private static final String eventName = "fb";

        @NotNull
        private static final String packageName = "com.facebook.katana";
        private static final int name = R.string.facebook;

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        @NotNull
        public String getEventName() {
            return eventName;
        }

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        @NotNull
        public String getPackageName() {
            return packageName;
        }

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        public int getName() {
            return name;
        }
    }

    public static final class InstagramShareTarget implements ShareTarget {

        @NotNull
        public static final InstagramShareTarget INSTANCE = new InstagramShareTarget();

        @NotNull
        private static final String eventName = "insta";

        @NotNull
        private static final String packageName = "com.instagram.android";
        private static final int name = R.string.instagram;

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        @NotNull
        public String getEventName() {
            return eventName;
        }

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        @NotNull
        public String getPackageName() {
            return packageName;
        }

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        public int getName() {
            return name;
        }
    }

    /**
     * Catch-all target for any app not listed; its label comes from
     * R.string.photo_save_others_button and its event name is other.
     */
    public static final class OtherShareTarget implements ShareTarget {

        @NotNull
        public static final OtherShareTarget INSTANCE = new OtherShareTarget();

        @NotNull
        private static final String eventName = "other";

        /**
         * Null, so getPackageName returns null for this target, unlike the three named apps.
         */
        @Nullable
        private static final String packageName = null;
        private static final int name = R.string.photo_save_others_button;

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        @NotNull
        public String getEventName() {
            return eventName;
        }

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        public int getName() {
            return name;
        }

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        @Nullable
        public String getPackageName() {
            return packageName;
        }
    }

    /**
     * The event name wp differs from the package name com.whatsapp, so the two must not be swapped
     * when logging or launching.
     */
    public static final class WhatsAppShareTarget implements ShareTarget {

        @NotNull
        public static final WhatsAppShareTarget INSTANCE = new WhatsAppShareTarget();

        @NotNull
        private static final String eventName = "wp";

        @NotNull
        private static final String packageName = "com.whatsapp";
        private static final int name = R.string.whatsapp;

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        @NotNull
        public String getEventName() {
            return eventName;
        }

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        @NotNull
        public String getPackageName() {
            return packageName;
        }

        @Override // hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
        public int getName() {
            return name;
        }
    }

    /**
     * Short name used when the share is logged, for example fb or insta; it is never null for the
     * targets here.
     */
    @NotNull
    String getEventName();

    /**
     * Returns a string resource id rather than text, so callers resolve it through Resources
     * before showing it as a label.
     */
    int getName();

    /**
     * Null only for OtherShareTarget; callers must check for null before using the value to
     * address a specific app.
     */
    @Nullable
    String getPackageName();
}
