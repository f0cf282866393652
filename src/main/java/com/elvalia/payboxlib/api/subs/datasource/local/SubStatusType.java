/*
 * Serializable enum of subscription sub-status codes: a plain paid period or a free trial. Each
 * carries the float code the subscription server sends. Like StatusType, its serializer is built
 * lazily through SubStatusTypeDescriptorFactory.
 */
package com.elvalia.payboxlib.api.subs.datasource.local;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

import org.jetbrains.annotations.NotNull;

public enum SubStatusType {
    STANDARD(0f),
    TRIAL(1f);

    private final float type;

    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    private static final Lazy<KSerializer<Object>> cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SubStatusTypeDescriptorFactory());

    public static final class Companion {
        @NotNull
        public final KSerializer<SubStatusType> serializer() {
            return (KSerializer) SubStatusType.cachedSerializerDelegate.getValue();
        }
    }

    SubStatusType(float f) {
        this.type = f;
    }

    public static KSerializer buildSerializer() {
        return EnumsKt.createSimpleEnumSerializer("com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType", values());
    }

    public final float getType() {
        return this.type;
    }
}
