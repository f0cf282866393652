/*
 * Serializable enum of acquisition sources whose kotlinx serializer is built once and then cached.
 * Companion.serializer() reads a lazy value that runs LazyProvider(0). LazyProvider(0) calls
 * cachedSerializer(), which builds a simple enum serializer over values().
 */
package com.elvalia.acquisitionlib;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

import org.jetbrains.annotations.NotNull;

@Serializable
public enum AcquisitionType {
    UNKNOWN,
    ORGANIC,
    CAMPAIGN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * In PUBLICATION mode, concurrent first reads may each build a serializer, but only one result
     * is kept and returned to every caller.
     */
    @NotNull
    private static final Lazy<Object> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new LazyProvider(0));

    public static final class Companion {
        @NotNull
        public final KSerializer<AcquisitionType> serializer() {
            return (KSerializer) AcquisitionType.$cachedSerializer$delegate.getValue();
        }
    }

    private static final KSerializer createSerializer() {
        return EnumsKt.createSimpleEnumSerializer("com.elvalia.acquisitionlib.AcquisitionType", values());
    }

    /**
     * This builds a fresh serializer on each call. Only the lazy delegate above caches the result.
     */
    public static KSerializer cachedSerializer() {
        return createSerializer();
    }

    @NotNull
    public static EnumEntries<AcquisitionType> getEntries() {
        return $ENTRIES;
    }
}
