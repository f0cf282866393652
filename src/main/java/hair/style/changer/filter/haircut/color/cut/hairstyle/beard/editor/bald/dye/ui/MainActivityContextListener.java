/*
 * Runs the one-time injection step for MainActivity when its context becomes available, using the
 * activity's injected flag to skip repeat calls.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MainActivityContextListener implements OnContextAvailableListener {

    public final Hilt_MainActivity activity;

    public MainActivityContextListener(Hilt_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_MainActivity mainActivity = (Hilt_MainActivity) activity;
        if (!mainActivity.injected) {
            mainActivity.injected = true;
            // The cast throws ClassCastException if the component does not implement
            // MainActivityGeneratedInjector, and by then the flag is already set.
            MainActivityGeneratedInjector mainActivityGeneratedInjector = (MainActivityGeneratedInjector) mainActivity.generatedComponent();
            MainActivity injectedActivity = (MainActivity) mainActivity;
            mainActivityGeneratedInjector.getClass();
        }
    }
}
