/*
 * Callback that returns the same static value, t_2.a, on every call.
 */
package app.display;

import kotlin.t_2;

import callback.NoArgCallback;

public final class UnitProvider implements NoArgCallback {
    @Override
    public final Object invoke() {
        return t_2.a;
    }
}
