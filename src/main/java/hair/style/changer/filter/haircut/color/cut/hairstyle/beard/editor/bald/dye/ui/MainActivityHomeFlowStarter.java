/*
 * Starts HomeFlow for the held MainActivity on invoke and returns Unit. A null homeFlow on the
 * activity makes the call throw NullPointerException before starting.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class MainActivityHomeFlowStarter implements Function0 {
    public final MainActivity mainActivity;

    public MainActivityHomeFlowStarter(MainActivity mainActivity) {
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
