/*
 * Callback that returns the same static value, t_2.a, on every call.
 */
package app.display;

import kotlin.t_2;

import kotlin.jvm.functions.Function0;

public final class UnitProvider implements Function0 {
    @Override
    public final Object invoke() {
        return t_2.a;
    }
}
