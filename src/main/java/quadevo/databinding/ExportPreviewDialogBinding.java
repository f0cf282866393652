/*
 * View binding of aitemplatelib_color_analysis_plus_export_preview_dialog: the export card (photo,
 * season, colour swatches) that is drawn into the saved image, and the share and close buttons.
 */
package quadevo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvalia.aitemplate.presenter.util.view.RoundedCornersImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Id;

/**
 * Unlike the other two bindings, this one builds itself from an inflated tree through bind. bind
 * either finds every child or throws, so a constructed instance never holds a null view.
 */
public final class ExportPreviewDialogBinding implements ViewBinding {
    /**
     * Public and typed as View; getRoot returns this same reference.
     */
    @NonNull
    public final View rootView;

    /**
     * bind assigns the lookup result to this type. If the view with this id has another class,
     * bind throws ClassCastException.
     */
    @NonNull
    public final RoundedCornersImageView imageAvatar;

    @NonNull
    public final TextView textSeasonTitle;

    @NonNull
    public final View viewSeasonBackground;

    /**
     * Eight swatch views, numbered 1 to 8. bind requires all eight, so a layout with fewer fails
     * to bind.
     */
    @NonNull
    public final View viewSuitingColor1;

    @NonNull
    public final View viewSuitingColor2;

    @NonNull
    public final View viewSuitingColor3;

    @NonNull
    public final View viewSuitingColor4;

    @NonNull
    public final View viewSuitingColor5;

    @NonNull
    public final View viewSuitingColor6;

    @NonNull
    public final View viewSuitingColor7;

    @NonNull
    public final View viewSuitingColor8;

    /**
     * Three hair-colour images; bind requires each one.
     */
    @NonNull
    public final ImageView imageHairColor1;

    @NonNull
    public final ImageView imageHairColor2;

    @NonNull
    public final ImageView imageHairColor3;

    /**
     * Four eyeshadow images, numbered 1 to 4.
     */
    @NonNull
    public final ImageView imageEyeshadowColor1;

    @NonNull
    public final ImageView imageEyeshadowColor2;

    @NonNull
    public final ImageView imageEyeshadowColor3;

    @NonNull
    public final ImageView imageEyeshadowColor4;

    /**
     * Four lip-colour images, numbered 1 to 4.
     */
    @NonNull
    public final ImageView imageLipColor1;

    @NonNull
    public final ImageView imageLipColor2;

    @NonNull
    public final ImageView imageLipColor3;

    @NonNull
    public final ImageView imageLipColor4;

    /**
     * Two jewellery images, the fewest of the colour groups.
     */
    @NonNull
    public final ImageView imageJewelryColor1;

    @NonNull
    public final ImageView imageJewelryColor2;

    @NonNull
    public final View layoutExport;

    /**
     * The share and close buttons are typed as plain View, so any clickable view class in the
     * layout fits.
     */
    @NonNull
    public final View buttonShare;

    @NonNull
    public final View buttonClose;

    /**
     * Takes 28 views: the root, then 27 children in the same order bind looks them up. Direct
     * callers must keep that order, since neighbouring parameters share a type and a swap would
     * still compile.
     */
    public ExportPreviewDialogBinding(@NonNull View rootView, @NonNull RoundedCornersImageView imageAvatar, @NonNull TextView textSeasonTitle, @NonNull View viewSeasonBackground, @NonNull View viewSuitingColor1, @NonNull View viewSuitingColor2, @NonNull View viewSuitingColor3, @NonNull View viewSuitingColor4, @NonNull View viewSuitingColor5, @NonNull View viewSuitingColor6, @NonNull View viewSuitingColor7, @NonNull View viewSuitingColor8, @NonNull ImageView imageHairColor1, @NonNull ImageView imageHairColor2, @NonNull ImageView imageHairColor3, @NonNull ImageView imageEyeshadowColor1, @NonNull ImageView imageEyeshadowColor2, @NonNull ImageView imageEyeshadowColor3, @NonNull ImageView imageEyeshadowColor4, @NonNull ImageView imageLipColor1, @NonNull ImageView imageLipColor2, @NonNull ImageView imageLipColor3, @NonNull ImageView imageLipColor4, @NonNull ImageView imageJewelryColor1, @NonNull ImageView imageJewelryColor2, @NonNull View layoutExport, @NonNull View buttonShare, @NonNull View buttonClose) {
        this.rootView = rootView;
        this.imageAvatar = imageAvatar;
        this.textSeasonTitle = textSeasonTitle;
        this.viewSeasonBackground = viewSeasonBackground;
        this.viewSuitingColor1 = viewSuitingColor1;
        this.viewSuitingColor2 = viewSuitingColor2;
        this.viewSuitingColor3 = viewSuitingColor3;
        this.viewSuitingColor4 = viewSuitingColor4;
        this.viewSuitingColor5 = viewSuitingColor5;
        this.viewSuitingColor6 = viewSuitingColor6;
        this.viewSuitingColor7 = viewSuitingColor7;
        this.viewSuitingColor8 = viewSuitingColor8;
        this.imageHairColor1 = imageHairColor1;
        this.imageHairColor2 = imageHairColor2;
        this.imageHairColor3 = imageHairColor3;
        this.imageEyeshadowColor1 = imageEyeshadowColor1;
        this.imageEyeshadowColor2 = imageEyeshadowColor2;
        this.imageEyeshadowColor3 = imageEyeshadowColor3;
        this.imageEyeshadowColor4 = imageEyeshadowColor4;
        this.imageLipColor1 = imageLipColor1;
        this.imageLipColor2 = imageLipColor2;
        this.imageLipColor3 = imageLipColor3;
        this.imageLipColor4 = imageLipColor4;
        this.imageJewelryColor1 = imageJewelryColor1;
        this.imageJewelryColor2 = imageJewelryColor2;
        this.layoutExport = layoutExport;
        this.buttonShare = buttonShare;
        this.buttonClose = buttonClose;
    }

    /**
     * Returns the same View that bind received as rootView.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up the 27 required children under rootView in declaration order and returns a full
     * binding. It stops at the first missing one.
     */
    @NonNull
    public static ExportPreviewDialogBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so it still holds the failed id after a break,
        // for the error message.
        int id;
        // Each break jumps past the return to the throw below. Leaving the block normally is
        // impossible because it ends with a return.
        missingId: {
            // Ids come from res.Id. Each lookup writes its id here first, so a failure reports the
            // right name.
            id = Id.imageAvatar;
            // findChildViewById searches only the descendants of rootView, not rootView itself.
            // Its generic result is cast to the assigned type.
            RoundedCornersImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
            // null means no descendant has this id. The later lookups are skipped, so only the
            // first missing view is reported.
            if (imageAvatar == null) break missingId;
            id = Id.textSeasonTitle;
            TextView textSeasonTitle = ViewBindings.findChildViewById(rootView, id);
            if (textSeasonTitle == null) break missingId;
            id = Id.viewSeasonBackground;
            View viewSeasonBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewSeasonBackground == null) break missingId;
            // The swatches are found in order 1 to 8. If both swatch 3 and swatch 7 are missing,
            // the message names only swatch 3.
            id = Id.viewSuitingColor1;
            View viewSuitingColor1 = ViewBindings.findChildViewById(rootView, id);
            if (viewSuitingColor1 == null) break missingId;
            id = Id.viewSuitingColor2;
            View viewSuitingColor2 = ViewBindings.findChildViewById(rootView, id);
            if (viewSuitingColor2 == null) break missingId;
            id = Id.viewSuitingColor3;
            View viewSuitingColor3 = ViewBindings.findChildViewById(rootView, id);
            if (viewSuitingColor3 == null) break missingId;
            id = Id.viewSuitingColor4;
            View viewSuitingColor4 = ViewBindings.findChildViewById(rootView, id);
            if (viewSuitingColor4 == null) break missingId;
            id = Id.viewSuitingColor5;
            View viewSuitingColor5 = ViewBindings.findChildViewById(rootView, id);
            if (viewSuitingColor5 == null) break missingId;
            id = Id.viewSuitingColor6;
            View viewSuitingColor6 = ViewBindings.findChildViewById(rootView, id);
            if (viewSuitingColor6 == null) break missingId;
            id = Id.viewSuitingColor7;
            View viewSuitingColor7 = ViewBindings.findChildViewById(rootView, id);
            if (viewSuitingColor7 == null) break missingId;
            id = Id.viewSuitingColor8;
            View viewSuitingColor8 = ViewBindings.findChildViewById(rootView, id);
            if (viewSuitingColor8 == null) break missingId;
            // The hair-colour images come next, numbered 1 to 3.
            id = Id.imageHairColor1;
            ImageView imageHairColor1 = ViewBindings.findChildViewById(rootView, id);
            if (imageHairColor1 == null) break missingId;
            id = Id.imageHairColor2;
            ImageView imageHairColor2 = ViewBindings.findChildViewById(rootView, id);
            if (imageHairColor2 == null) break missingId;
            id = Id.imageHairColor3;
            ImageView imageHairColor3 = ViewBindings.findChildViewById(rootView, id);
            if (imageHairColor3 == null) break missingId;
            // The eyeshadow images come next, numbered 1 to 4.
            id = Id.imageEyeshadowColor1;
            ImageView imageEyeshadowColor1 = ViewBindings.findChildViewById(rootView, id);
            if (imageEyeshadowColor1 == null) break missingId;
            id = Id.imageEyeshadowColor2;
            ImageView imageEyeshadowColor2 = ViewBindings.findChildViewById(rootView, id);
            if (imageEyeshadowColor2 == null) break missingId;
            id = Id.imageEyeshadowColor3;
            ImageView imageEyeshadowColor3 = ViewBindings.findChildViewById(rootView, id);
            if (imageEyeshadowColor3 == null) break missingId;
            id = Id.imageEyeshadowColor4;
            ImageView imageEyeshadowColor4 = ViewBindings.findChildViewById(rootView, id);
            if (imageEyeshadowColor4 == null) break missingId;
            // The lip-colour images come next, numbered 1 to 4.
            id = Id.imageLipColor1;
            ImageView imageLipColor1 = ViewBindings.findChildViewById(rootView, id);
            if (imageLipColor1 == null) break missingId;
            id = Id.imageLipColor2;
            ImageView imageLipColor2 = ViewBindings.findChildViewById(rootView, id);
            if (imageLipColor2 == null) break missingId;
            id = Id.imageLipColor3;
            ImageView imageLipColor3 = ViewBindings.findChildViewById(rootView, id);
            if (imageLipColor3 == null) break missingId;
            id = Id.imageLipColor4;
            ImageView imageLipColor4 = ViewBindings.findChildViewById(rootView, id);
            if (imageLipColor4 == null) break missingId;
            // The two jewellery images come last among the colour images.
            id = Id.imageJewelryColor1;
            ImageView imageJewelryColor1 = ViewBindings.findChildViewById(rootView, id);
            if (imageJewelryColor1 == null) break missingId;
            id = Id.imageJewelryColor2;
            ImageView imageJewelryColor2 = ViewBindings.findChildViewById(rootView, id);
            if (imageJewelryColor2 == null) break missingId;
            // layoutExport is required like the colour views, even though it is found after them.
            id = Id.layoutExport;
            View layoutExport = ViewBindings.findChildViewById(rootView, id);
            if (layoutExport == null) break missingId;
            // The share and close buttons are the last two lookups; a layout missing only
            // buttonClose still runs every earlier lookup.
            id = Id.buttonShare;
            View buttonShare = ViewBindings.findChildViewById(rootView, id);
            if (buttonShare == null) break missingId;
            id = Id.buttonClose;
            View buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) break missingId;
            // Reached only when all 27 lookups returned non-null. The arguments follow the
            // constructor's order.
            return new ExportPreviewDialogBinding((View) rootView, imageAvatar, textSeasonTitle, viewSeasonBackground, viewSuitingColor1, viewSuitingColor2, viewSuitingColor3, viewSuitingColor4, viewSuitingColor5, viewSuitingColor6, viewSuitingColor7, viewSuitingColor8, imageHairColor1, imageHairColor2, imageHairColor3, imageEyeshadowColor1, imageEyeshadowColor2, imageEyeshadowColor3, imageEyeshadowColor4, imageLipColor1, imageLipColor2, imageLipColor3, imageLipColor4, imageJewelryColor1, imageJewelryColor2, layoutExport, buttonShare, buttonClose);
        }
        // Turns the failed id into its full resource name for the message. An id that is not a
        // resource makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get an exception, never a partly filled binding. A layout without buttonClose,
        // for example, fails with "Missing required view with ID: " followed by that id's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
