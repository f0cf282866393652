/*
 * Holds one shared static list of thirteen user property key names, built once at class
 * initialization from the array below; names keep their exact spelling, including mixed case and
 * underscores.
 */
package net.elvalia.analyticslib.eventbox.internal.user;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class UserPropertyKeys {
    @NotNull
    public static final List<String> allowedKeys = CollectionsKt.listOf(new String[]{
            "buildType",
            "draftPhotoNumber",
            "isOnbFinished",
            "isUserPro",
            "mainStatusCode",
            "proStatus",
            "proSubStatus",
            "reviewer",
            "savedPhotoNumber",
            "subs_origin",
            "subs_product_id",
            "subs_status",
            "subs_status_code"
    });
}
