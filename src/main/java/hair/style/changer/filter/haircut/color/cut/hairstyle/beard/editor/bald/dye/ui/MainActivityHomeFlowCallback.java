/*
 * Callback that starts HomeFlow for the held MainActivity and returns Unit. Invoking it throws
 * NullPointerException if the activity's homeFlow field is null, even though start is static.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class MainActivityHomeFlowCallback implements Function0 {
    public final MainActivity mainActivity;

    public MainActivityHomeFlowCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.mainActivity;
        HomeFlow homeFlow = activity.homeFlow;
        homeFlow.getClass();
        HomeFlow.start(activity);
        return Unit.INSTANCE;
    }
}
