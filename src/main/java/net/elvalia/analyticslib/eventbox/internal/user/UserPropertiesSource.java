/*
 * Suspending provider of a map from String keys to property values, delivered through the
 * continuation.
 */
package net.elvalia.analyticslib.eventbox.internal.user;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface UserPropertiesSource {
    Object getUserProperties(@NotNull Continuation<? super Map<String, ? extends Object>> continuation);
}
