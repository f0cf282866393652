/*
 * Initializer for StatusType's cached serializer; each invoke just delegates to
 * StatusType.buildSerializer.
 */
package com.elvalia.payboxlib.api.subs.datasource.local;

import functions.NoArgCallback;

public final class StatusTypeDescriptorFactory implements NoArgCallback {
    @Override // functions.NoArgCallback
    public final Object invoke() {
        return StatusType.buildSerializer();
    }
}
