/*
 * Bare path segment names for deep link targets, one constant per feature, read through
 * getDeepLinkTypeName and listed in declaration order by getEntries. The enum is coarser than
 * DeepLinks: one type here can cover several full URIs there.
 */
package com.elvalia.deeplinklib.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DeepLinkType {

    /**
     * SEGMENTATION covers the three DeepLinks segmentation entries that differ only by tab query.
     */
    SEGMENTATION("segmentation"),
    DRIP("drip"),
    PORTRAIT("portrait"),
    COLLAGE("collage"),
    EDIT("edit"),
    FILTER("filter"),
    MIRROR("mirror"),
    SKETCH("sketch"),
    STICKER("sticker"),
    /**
     * The constant is named LIGHT_FX, but its name string is fx.
     */
    LIGHT_FX("fx"),
    CROP("crop"),
    CONTRAST("contrast"),
    MAGIC("magic"),
    PIP("pip"),
    DOUBLE_EXPOSURE("double_exposure"),
    SCRAP_BOOK("scrap_book"),
    COLLAGE_BLUR("collage_blur"),
    SQUARE("square"),
    TEXT("text"),
    FIT("fit"),
    TRANSFORM("transform"),
    POP_ART("pop_art"),
    POSTER("poster"),
    DUOTONE("duotone"),
    SUBSCRIPTION("subscription"),
    MAKE_UP("make_up"),
    FACE_CAMERA("face_camera"),
    CAMERA("camera"),
    TOONIFY("toonify"),
    BG_BLUR("bg_blur"),
    BG_MIXER("bg_mixer"),
    CROSS_PROMO("cross_promo"),
    COLOR_EFFECT("color_effect"),
    BG_ERASER("bg_eraser"),
    COLOR_SPLASH("color_splash"),
    COLOR_SESSION("color_session"),
    APP_SETTINGS("app_settings"),
    NATIVE_GALLERY("native_gallery"),
    /**
     * A single type for all four DeepLinks cartoon_lib entries, whose type query values differ.
     */
    CARTOON_LIB("cartoon_lib"),
    CARTOON_3D("cartoon_3d"),
    REMOVE_OBJECT("remove_object"),
    BODY_EDITOR("body_editor"),
    FACE_EDITOR("face_editor"),
    ENHANCEMENT("enhancement"),
    AI_AVATAR("ai_avatar"),
    AI_AVATAR_HISTORY("ai_avatar_history"),
    AI_TEMPLATE("ai_template"),
    HAIR_COLOR("hair_color"),
    ARTISAN("artisan"),
    AI_EFFECTS("ai_effects"),
    AI_TRAINED("ai_trained"),
    /**
     * The two comfy types have no matching entry in DeepLinks, and their strings are shorter than
     * the constant names.
     */
    COMFY_EFFECTS("comfy"),
    COMFY_FIGURE_EFFECTS("comfy_figure"),
    UNDEFINED("");

    /**
     * It is built once, so getEntries never copies the values() array.
     */
    private static final EnumEntries<DeepLinkType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String deepLinkTypeName;

    DeepLinkType(String deepLinkTypeName) {
        this.deepLinkTypeName = deepLinkTypeName;
    }

    @NotNull
    public final String getDeepLinkTypeName() {
        return deepLinkTypeName;
    }

    @NotNull
    public static EnumEntries<DeepLinkType> getEntries() {
        return $ENTRIES;
    }
}
