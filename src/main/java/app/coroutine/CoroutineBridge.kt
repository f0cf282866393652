/*
 * Starts a suspend block on the caller's thread without dispatching, then settles the outcome
 * through the coroutine. A suspended block returns COROUTINE_SUSPENDED at once. Otherwise the
 * result goes to n0, which can still report suspension, yield a w_2 whose a is thrown, or give a
 * state unwrapped by v1_2.a.
 */
package app.coroutine

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlinx.coroutines.internal.x_2
import kotlinx.coroutines.v1_2
import kotlinx.coroutines.w_2

fun <T> runUndispatched(coroutine: x_2, receiver: x_2, block: suspend x_2.() -> T): Any? {
    val result: Any? = try {
        if (block !is BaseContinuationImpl) {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } else {
            (block as Function2<x_2, x_2, Any?>).invoke(receiver, coroutine)
        }
    } catch (throwable: Throwable) {
        // A thrown exception is wrapped as w_2 and goes through the same n0 path as a normal
        // result rather than escaping here.
        w_2(false, throwable)
    }
    
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    
    val state = coroutine.n0(result)
    // Still waiting for children to complete
    if (state === v1_2.b) {
        return COROUTINE_SUSPENDED
    }
    
    if (state is w_2) {
        throw state.a
    }
    
    return v1_2.a(state)
}
