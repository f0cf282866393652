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

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.JobKt;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    @NotNull
    public final Activity activity;

    @NotNull
    public final Function1 callback;

    @NotNull
    public final CoroutineContext continuation;

    public ConsentInfoSuccessListener(@NotNull CoroutineContext continuation, @NotNull Activity activity, @NotNull ConsentResultCallback callback) {
        this.continuation = continuation;
        this.activity = activity;
        this.callback = callback;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        if (JobKt.isActive(this.continuation)) {
            // The cast cannot fail because the constructor only accepts a
            // ConsentResultCallback, which is the value stored in
            // callback.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentFormDismissListener((ConsentResultCallback) this.callback));
        }
    }
}
