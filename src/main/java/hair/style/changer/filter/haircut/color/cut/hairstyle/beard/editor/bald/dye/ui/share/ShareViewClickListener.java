/*
 * Routes a click to one of two actions chosen by kind. Kind 0 logs a share-home event and sends a
 * HomeClicked result through the ShareFragment held in target. Any other kind runs the click
 * callback of the EditBanner held in target.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share;

import android.view.View;

import com.elvalia.cosplaylib.uimodule.banner.EditBanner;

import kotlin.Pair;
import kotlin.Unit;

import net.elvalia.analyticslib.eventbox.EventBox;

import kotlin.jvm.functions.Function0;

public final class ShareViewClickListener implements View.OnClickListener {
    // 0: home button of the share screen, otherwise: click on an edit banner
    public final int kind;
    /**
     * Must be a ShareFragment when kind is 0 and an EditBanner otherwise; a mismatch fails with
     * ClassCastException at click time.
     */
    public final Object target;

    public ShareViewClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Pair[] pairs = new Pair[0];
                EventBox.sendEvent("shareHome", pairs);
                ((ShareFragment) this.target).sendFragmentResult(ShareFragmentResultAction.HomeClicked.INSTANCE);
                return;
            default:
                Function0<Unit> onBannerClick = ((EditBanner) this.target).getProListener();
                if (onBannerClick != null) {
                    onBannerClick.invoke();
                }
                return;
        }
    }
}
