/*
 * Startup callback that builds two PayBoxImpl$4 tasks for the given PayBoxImpl and hands each, in
 * turn, to the same helper along with the PayBoxImpl's coroutineScope. It then returns Unit.
 */
package com.elvalia.payboxlib;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class PayBoxStartupTask implements Function0 {
    public final PayBoxImpl payBox;

    public PayBoxStartupTask(PayBoxImpl payBoxImpl) {
        this.payBox = payBoxImpl;
    }

    @Override // functions.NoArgCallback
    public final Object invoke() {
        PayBoxImpl payBoxImpl = this.payBox;
        kotlinx.coroutines.f_2.c(payBoxImpl.coroutineScope, null, null, new PayBoxImpl$4$1(payBoxImpl, null), 3);
        PayBoxImpl$4$2 secondTask = new PayBoxImpl$4$2(payBoxImpl, null);
        kotlinx.coroutines.f_2.c(payBoxImpl.coroutineScope, null, null, secondTask, 3);
        return Unit.INSTANCE;
    }
}
