/*
 * Deactivates its owner at most once per activation and returns Unit.
 */
package app.lifecycle;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ClearFlagAction implements Function0 {

    public final SubsStatusRemoteResult owner;

    public ClearFlagAction(SubsStatusRemoteResult owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {

        SubsStatusRemoteResult owner = this.owner;

        if (owner.active) {
            // The flag is cleared before notifying, so a reentrant call made from onDeactivated
            // sees false and does nothing.
            owner.active = false;
            owner.delegate.onDeactivated();
        }

        return Unit.INSTANCE;
    }

}
