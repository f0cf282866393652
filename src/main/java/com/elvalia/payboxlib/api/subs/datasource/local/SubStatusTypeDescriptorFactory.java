/*
 * Supplies SubStatusType's serializer by delegating each invoke to SubStatusType.buildSerializer,
 * in the same way as the StatusType factory.
 */
package com.elvalia.payboxlib.api.subs.datasource.local;

import kotlin.jvm.functions.Function0;

public final class SubStatusTypeDescriptorFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SubStatusType.buildSerializer();
    }
}
