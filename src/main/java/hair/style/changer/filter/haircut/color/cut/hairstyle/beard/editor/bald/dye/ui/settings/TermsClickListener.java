/*
 * Handles a tap on the terms link in settings by logging an analytics event, then opening the
 * terms page through LinkOpener.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings;

import android.content.Context;
import android.view.View;

import kotlin.Pair;

import app.rating.LinkOpener;

import net.elvalia.analyticslib.eventbox.EventBox;

public final class TermsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public TermsClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Logging comes before the context check, so the tap is counted even when no context
        // exists and nothing opens.
        EventBox.logEvent("settingClick", new Pair[]{new Pair<>("btn", "terms")});
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        LinkOpener.openTerms(context);
    }
}
