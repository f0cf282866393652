/*
 * Forwards a tap on the pro entry in settings to the settings fragment as a ProClicked result.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings;

import android.view.View;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource;

public final class ProClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ProClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The source is fixed here, so every tap reports SETTINGS, whichever view was tapped.
        this.fragment.sendResult(new SettingsFragmentResultAction.ProClicked(PaywallSource.SETTINGS));
    }
}
