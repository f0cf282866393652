/*
 * Fixed set of external app descriptions, each a singleton giving a string resource id for its
 * label, a package name and a short event tag. Other has no package of its own and delegates to
 * DefaultImpls, which always returns null, so callers must handle a null package name.
 */
package com.elvalia.aitemplate.presenter.analysisresult.data;

import app.resources.StringRes;

public interface AiTemplateLibShareExternalApp {
    /**
     * Short tag per app, for example "insta" for Instagram or "fb" for Facebook.
     */
    public abstract String getEventName();

    public abstract String getPackageName();

    /**
     * Returns a string resource id, not text, so it must be resolved through resources before it
     * is shown.
     */
    public abstract int getName();

    public static final class Instagram implements AiTemplateLibShareExternalApp {

        /**
         * The single shared instance; the private constructor below prevents any other, so
         * identity comparison is enough to tell apps apart.
         */
        public static final Instagram INSTANCE = new Instagram();

        private static final int name = StringRes.instagram;

        private static final String packageName = "com.instagram.android";

        private static final String eventName = "insta";

        private Instagram() {
        }

        @Override
        public String getEventName() {
            return eventName;
        }

        @Override
        public int getName() {
            return name;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    public static final class Facebook implements AiTemplateLibShareExternalApp {

        public static final Facebook INSTANCE = new Facebook();

        private static final int name = StringRes.facebook;

        private static final String packageName = "com.facebook.katana";

        private static final String eventName = "fb";

        private Facebook() {
        }

        @Override
        public String getEventName() {
            return eventName;
        }

        @Override
        public int getName() {
            return name;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    public static final class WhatsAppSuperAppShare implements AiTemplateLibShareExternalApp {

        public static final WhatsAppSuperAppShare INSTANCE = new WhatsAppSuperAppShare();

        private static final int name = StringRes.whatsapp;

        private static final String packageName = "com.whatsapp";

        private static final String eventName = "wp";

        private WhatsAppSuperAppShare() {
        }

        @Override
        public String getEventName() {
            return eventName;
        }

        @Override
        public int getName() {
            return name;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    public static final class Other implements AiTemplateLibShareExternalApp {

        public static final Other INSTANCE = new Other();

        private static final int name = StringRes.imagesharelib_others;

        private static final String eventName = "other";

        private Other() {
        }

        @Override
        public String getEventName() {
            return eventName;
        }

        @Override
        public int getName() {
            return name;
        }

        @Override
        public String getPackageName() {
            // Takes the shared default, so Other's package name is always null.
            return AiTemplateLibShareExternalApp.DefaultImpls.getPackageName(this);
        }
    }

    /**
     * Fallback behaviour for implementers without a package of their own; Other relies on it.
     */
    public static final class DefaultImpls {
        // Apps without a dedicated package have no package name.
        public static String getPackageName(AiTemplateLibShareExternalApp app) {
            return null;
        }
    }
}
