/*
 * Handles a click for one of two targets, chosen by the kind number given at construction. Kind 0
 * logs an analytics event and has the settings fragment hand the subscription link to its caller,
 * and any other kind runs the hair-colour toolbar's action (save) callback.
 */
package com.elvalia.homepagetemplatelib.settings;

import android.view.View;

import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.haircolorlib.ui.views.toolbar.EditToolbarView;

import kotlin.Pair;
import kotlin.Unit;

import net.elvalia.analyticslib.eventbox.EventBox;

import kotlin.jvm.functions.Function0;

/**
 * Shared click listener: kind 0 handles the settings pro card, any other kind an {@link EditToolbarView}.
 */
public final class SettingsProCardListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SettingsProCardListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast by kind, so kind 0 must be built with a SettingsFragment and other
        // kinds with an EditToolbarView.
        switch (this.kind) {
            case 0:
                {
                    // The event is sent with no parameters. The same event name is used by the
                    // try-now button, and only the deep link's source string tells the two apart.
                    Pair[] pairs = new Pair[0];
                    EventBox.sendEvent("settings_pro", pairs);
                    DeepLinkResult.SubscriptionDeepLinkData data = new DeepLinkResult.SubscriptionDeepLinkData("settingsProCard");
                    ((SettingsFragment) this.target).sendDeeplinkResult(data);
                    return;
                }
            default:
                {
                    // This path does nothing unless an action callback has been set on the
                    // toolbar; its action is the save button.
                    Function0<Unit> onActionClicked = ((EditToolbarView) this.target).getOnSaveClicked();
                    if (onActionClicked != null) {
                        onActionClicked.invoke();
                    }
                    return;
                }
        }
    }
}
