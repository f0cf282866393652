/*
 * Initializer for StatusType's cached serializer; each invoke just delegates to
 * StatusType.buildSerializer.
 */
package com.elvalia.payboxlib.api.subs.datasource.local;

import kotlin.jvm.functions.Function0;

public final class StatusTypeDescriptorFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return StatusType.buildSerializer();
    }
}
