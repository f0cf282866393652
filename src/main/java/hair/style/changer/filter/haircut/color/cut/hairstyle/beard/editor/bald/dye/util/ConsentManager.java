/*
 * Starts the consent flow for a FragmentActivity and describes its outcome as a ConsentResult
 * holding one error flag. showConsent builds an AdsConsentManager$showConsent$2 from the activity.
 * It passes that object, with the caller's continuation and t_2.a, to f_2.f and returns whatever
 * that call returns.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util;

import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.t_2;
import kotlinx.coroutines.t0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentManager {

    /**
     * A value type: two results are equal, and hash alike, exactly when their error flags match,
     * so true and false give the only two distinct results.
     */
    public static final class ConsentResult {
        public final boolean error;

        public ConsentResult(boolean z) {
            this.error = z;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConsentResult)) {
                return false;
            }
            return this.error == ((ConsentResult) obj).error;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.error);
        }

        @Override
        @NotNull
        public String toString() {
            return "Result(error=" + this.error + ")";
        }
    }

    @Nullable
    public static Object showConsent(@NotNull FragmentActivity fragmentActivity, @NotNull Continuation<? super ConsentManager.ConsentResult> continuation) {
        go.BackgroundDispatcher backgroundDispatcher = t0_2.a;
        return kotlinx.coroutines.f_2.f(continuation, t_2.a, new AdsConsentManager$showConsent$2(fragmentActivity, null));
    }
}
