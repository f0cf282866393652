/*
 * Handles a tap on the privacy link in settings by logging an analytics event, then opening the
 * privacy page through LinkOpener.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings;

import android.content.Context;
import android.view.View;

import kotlin.Pair;

import app.rating.LinkOpener;

import net.elvalia.analyticslib.eventbox.EventBox;

public final class PrivacyClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public PrivacyClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Logged before the context check, so a tap with no context is still counted even though
        // nothing opens.
        EventBox.logEvent("settingClick", new Pair[]{new Pair<>("btn", "privacy")});
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        LinkOpener.openPrivacy(context);
    }
}
