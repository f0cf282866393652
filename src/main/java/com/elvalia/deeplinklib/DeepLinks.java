/*
 * A fixed list of full deep link URIs, one per editor feature or screen. Each URI is read through
 * getUri, and getEntries lists them all in the order they are declared. The first path segment of
 * every URI here matches a deepLinkTypeName in DeepLinkType, so several constants here can map to
 * a single type there. Some constants share one path and differ only by a query parameter. Such
 * groups are the segmentation tabs and the cartoon_lib types.
 */
package com.elvalia.deeplinklib;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DeepLinks {

    /**
     * These three share the segmentation path and differ only in the tab query value, and only
     * MOTION also carries hasMotion=true.
     */
    SPIRAL("https://deeplink.example/segmentation?tab=spiral"),
    BACKGROUND("https://deeplink.example/segmentation?tab=background"),
    MOTION("https://deeplink.example/segmentation?tab=motion&hasMotion=true"),

    /**
     * From here on, each entry uses a single path segment with no query, except the cartoon_lib
     * group further down.
     */
    DRIP("https://deeplink.example/drip"),
    /**
     * The constant is named LIGHT_FX, but its path segment is fx, the same string
     * DeepLinkType.LIGHT_FX uses.
     */
    LIGHT_FX("https://deeplink.example/fx"),
    FILTER("https://deeplink.example/filter"),
    PORTRAIT("https://deeplink.example/portrait"),
    COLLAGE("https://deeplink.example/collage"),
    EDIT("https://deeplink.example/edit"),
    MIRROR("https://deeplink.example/mirror"),
    SKETCH("https://deeplink.example/sketch"),
    STICKER("https://deeplink.example/sticker"),
    TEXT("https://deeplink.example/text"),
    CROP("https://deeplink.example/crop"),
    CONTRAST("https://deeplink.example/contrast"),
    MAGIC("https://deeplink.example/magic"),
    PIP("https://deeplink.example/pip"),
    DOUBLE_EXPOSURE("https://deeplink.example/double_exposure"),
    SCRAP_BOOK("https://deeplink.example/scrap_book"),
    COLLAGE_BLUR("https://deeplink.example/collage_blur"),
    SQUARE("https://deeplink.example/square"),
    FIT("https://deeplink.example/fit"),
    TRANSFORM("https://deeplink.example/transform"),
    POP_ART("https://deeplink.example/pop_art"),
    POSTER("https://deeplink.example/poster"),
    DUOTONE("https://deeplink.example/duotone"),
    SUBSCRIPTION("https://deeplink.example/subscription"),
    MAKE_UP("https://deeplink.example/make_up"),
    FACE_CAMERA("https://deeplink.example/face_camera"),
    CAMERA("https://deeplink.example/camera"),
    TOONIFY("https://deeplink.example/toonify"),
    BG_BLUR("https://deeplink.example/bg_blur"),
    BG_MIXER("https://deeplink.example/bg_mixer"),
    CROSS_PROMO("https://deeplink.example/cross_promo"),
    COLOR_EFFECT("https://deeplink.example/color_effect"),
    BG_ERASER("https://deeplink.example/bg_eraser"),
    COLOR_SPLASH("https://deeplink.example/color_splash"),
    COLOR_SESSION("https://deeplink.example/color_session"),
    APP_SETTINGS("https://deeplink.example/app_settings"),
    NATIVE_GALLERY("https://deeplink.example/native_gallery"),

    // DeepLinks for CartoonLib.
    CARTOON_DEFAULT("https://deeplink.example/cartoon_lib?type=default"),
    /**
     * All four share the cartoon_lib path, which matches the single DeepLinkType.CARTOON_LIB, and
     * only the type query value tells them apart.
     */
    CARTOON_CARICATURE("https://deeplink.example/cartoon_lib?type=caricature"),
    CARTOON_ANIMAL("https://deeplink.example/cartoon_lib?type=animal"),
    CARTOON_PROFILE_PIC("https://deeplink.example/cartoon_lib?type=profile_pic"),

    REMOVE_OBJECT("https://deeplink.example/remove_object"),
    BODY_EDITOR("https://deeplink.example/body_editor"),
    FACE_EDITOR("https://deeplink.example/face_editor"),
    ENHANCEMENT("https://deeplink.example/enhancement"),

    AI_AVATAR("https://deeplink.example/ai_avatar"),
    AI_AVATAR_HISTORY("https://deeplink.example/ai_avatar_history"),
    AI_TEMPLATE("https://deeplink.example/ai_template"),
    HAIR_COLOR("https://deeplink.example/hair_color"),
    /**
     * CARTOON_3D has its own path and its own DeepLinkType, apart from the cartoon_lib group.
     */
    CARTOON_3D("https://deeplink.example/cartoon_3d"),
    ARTISAN("https://deeplink.example/artisan"),
    AI_EFFECTS("https://deeplink.example/ai_effects"),
    AI_TRAINED("https://deeplink.example/ai_trained");

    /**
     * This list is built once from values(), so getEntries returns the same list every time and
     * never makes the new array copy that values() makes on each call.
     */
    private static final EnumEntries<DeepLinks> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String uri;

    DeepLinks(String uri) {
        this.uri = uri;
    }

    @NotNull
    public final String getUri() {
        return uri;
    }

    @NotNull
    public static EnumEntries<DeepLinks> getEntries() {
        return $ENTRIES;
    }
}
