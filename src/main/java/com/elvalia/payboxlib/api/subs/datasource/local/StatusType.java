/*
 * Serializable enum of status codes, each carrying an int type that runs from 3 down to -8, with
 * UNKNOWN at 0. Its serializer is built lazily. Companion.serializer reads a Lazy whose
 * initializer, StatusTypeDescriptorFactory, calls buildSerializer, which creates a simple enum
 * serializer over values().
 */
package com.elvalia.payboxlib.api.subs.datasource.local;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

import org.jetbrains.annotations.NotNull;

@Serializable
public enum StatusType {
    ACTIVE_AUTO_REN_ON(3),
    ACTIVE_AUTO_REN_OFF(2),
    IN_GRACE(1),
    UNKNOWN(0),
    EXPIRED_IN_RETRY(-1),
    EXPIRED_FROM_BILLING(-2),
    FAIL_TO_ACCEPT_INCREASE(-3),
    PROD_NOT_AVAILABLE(-4),
    EXP_VOLUNTARILY(-5),
    UPGRADED(-6),
    ISSUE_REFUND(-7),
    OTHER_REFUND(-8);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    /**
     * The numeric code behind each constant, exposed through getType.
     */
    private final int type;

    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    private static final Lazy<KSerializer<Object>> cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new StatusTypeDescriptorFactory());

    public static final class Companion {
        @NotNull
        public final KSerializer<StatusType> serializer() {
            return (KSerializer) StatusType.cachedSerializerDelegate.getValue();
        }
    }

    StatusType(int i) {
        this.type = i;
    }

    private static final KSerializer createDescriptor() {
        // Only the serial name and values() are passed, so the int type plays no part in how
        // constants are encoded.
        return EnumsKt.createSimpleEnumSerializer("com.elvalia.payboxlib.api.subs.datasource.local.StatusType", values());
    }

    // Builds the enum serializer behind the lazily cached one.
    public static KSerializer buildSerializer() {
        return createDescriptor();
    }

    @NotNull
    public static EnumEntries<StatusType> getEntries() {
        return entries;
    }

    public final int getType() {
        return this.type;
    }
}
