/*
 * Turns the closing of the consent form into a single Boolean for the stored callback, so the
 * caller learns only whether something went wrong.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    @NotNull
    public final Function1 callback;

    public ConsentFormDismissListener(@NotNull ConsentResultCallback callback) {
        this.callback = callback;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(@Nullable FormError formError) {
        // True when the form closed with a FormError and false when it closed without one; the
        // error's details are dropped.
        this.callback.invoke(Boolean.valueOf(formError != null));
    }
}
