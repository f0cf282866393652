/*
 * Injects a SplashAc through its generated component the first time a context becomes available.
 * Later calls see the injected flag and do nothing.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SplashAcContextListener implements OnContextAvailableListener {

    public final Hilt_SplashAc activity;

    public SplashAcContextListener(Hilt_SplashAc activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SplashAc splashAc = (Hilt_SplashAc) activity;
        if (!splashAc.injected) {
            // The flag is set before injecting, so an injection that throws is not retried.
            splashAc.injected = true;
            ((SplashAcGeneratedInjector) splashAc.generatedComponent()).injectSplashAc((SplashAc) splashAc);
        }
    }
}
