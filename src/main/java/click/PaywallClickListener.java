/*
 * Sends one click to one of two targets, chosen by type. Type 0 forwards the click to a
 * BottomActionView's action callback. Any other value treats the target as a
 * ConsumablePaywallFragment: it logs the close, briefly disables the close button and sends a
 * Closed result. The target is stored as Object and cast on every click, so a type and target that
 * do not match fail with ClassCastException only when the view is tapped.
 */
package click;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.analytics.events.ElmeLixLogger;
import app.databinding2.ConsumablePaywallBinding;

import com.elvalia.cosplaylib.paywall.ui.consumable.ConsumablePaywallFragment;
import com.elvalia.cosplaylib.paywall.ui.consumable.CosplayPaywallResultAction;
import com.elvalia.cosplaylib.paywall.ui.consumable.data.ConsumablePaywallData;
import com.elvalia.cosplaylib.uimodule.extensions.ViewExtensionsKt;
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class PaywallClickListener implements View.OnClickListener {
    // 0: action of a BottomActionView; otherwise: close button of a ConsumablePaywallFragment
    public final int type;
    /**
     * Either a ConsumablePaywallFragment or a BottomActionView, matching type. Nothing checks the
     * pairing when the listener is constructed.
     */
    public final Object target;
    
    public PaywallClickListener(final Object target, final int type) {
        super();
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            default: {
                final ConsumablePaywallFragment fragment = (ConsumablePaywallFragment) this.target;
                // The close is logged first. Ref and filter are each read from the view model's
                // paywallData and passed as null when that data is absent, so logging never needs
                // the data to be present.
                final ElmeLixLogger eventLogger = fragment.getViewModel().eventLogger;
                final ConsumablePaywallData data = fragment.getViewModel().paywallData;
                final String ref = data != null ? data.getRef() : null;
                final String paywallId = fragment.getViewModel().paywallId;
                final ConsumablePaywallData filterData = fragment.getViewModel().paywallData;
                com.elvalia.cosplaylib.paywall.ui.PaywallAnalyticsKt.logProClose(eventLogger, ref, paywallId, filterData != null ? filterData.getFilter() : null);
                final ConsumablePaywallBinding binding = (ConsumablePaywallBinding) fragment.binding;
                // With no binding, the button step is skipped, but the close is still logged and
                // the result still sent.
                if (binding != null) {
                    final AppCompatImageView closeButton = binding.closeButton;
                    if (closeButton != null) {
                        // Passes a 500 ms window to disableTemporarily for the close button before
                        // the Closed result goes out.
                        ViewExtensionsKt.disableTemporarily(closeButton, 500L);
                    }
                }
                fragment.finishWithResult(CosplayPaywallResultAction.Closed.INSTANCE);
                break;
            }
            case 0: {
                final Function0<Unit> callback = ((BottomActionView) this.target).onActionClicked;
                // onActionClicked is optional; when it is unset the click does nothing.
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            }
        }
    }
}
