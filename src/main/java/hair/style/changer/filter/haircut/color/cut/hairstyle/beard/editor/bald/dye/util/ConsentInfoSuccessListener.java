/*
 * Continues a consent flow once consent information has updated. If r1_2.g holds for the stored
 * continuation, it asks the User Messaging Platform to load and show the consent form when one is
 * required. It also hands the stored callback to a ConsentFormDismissListener, which reports the
 * outcome.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import kotlinx.coroutines.r1_2;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    @NotNull
    public final Activity activity;

    @NotNull
    public final Function1 callback;

    @NotNull
    public final kotlin.coroutines.h_2 continuation;

    public ConsentInfoSuccessListener(@NotNull kotlin.coroutines.h_2 continuation, @NotNull Activity activity, @NotNull AdsConsentManager$showConsent$2$ResultCallback callback) {
        this.continuation = continuation;
        this.activity = activity;
        this.callback = callback;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        if (r1_2.g(this.continuation)) {
            // The cast cannot fail because the constructor only accepts an
            // AdsConsentManager$showConsent$2$ResultCallback, which is the value stored in
            // callback.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentFormDismissListener((AdsConsentManager$showConsent$2$ResultCallback) this.callback));
        }
    }
}
