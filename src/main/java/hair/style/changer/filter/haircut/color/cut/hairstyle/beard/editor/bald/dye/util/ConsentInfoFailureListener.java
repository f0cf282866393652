/*
 * Reports a failed consent-information update to the stored callback as true, the same value the
 * dismiss listener sends when the form ends with an error.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    @NotNull
    public final Function1 callback;

    public ConsentInfoFailureListener(@NotNull ConsentResultCallback callback) {
        this.callback = callback;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(@NotNull FormError formError) {
        // The FormError is never inspected, so every failure maps to true.
        this.callback.invoke(Boolean.TRUE);
    }
}
