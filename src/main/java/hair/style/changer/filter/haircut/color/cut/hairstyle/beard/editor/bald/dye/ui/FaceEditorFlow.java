/*
 * Holds deep link data and paywall data for the face editor flow; both fields are public and start
 * null.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

import com.elvalia.deeplinklib.model.DeepLinkResult;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData;

public final class FaceEditorFlow {
    public DeepLinkResult.FaceEditorDeepLinkData faceEditorDeepLinkData;
    public PaywallData paywallData;
}
