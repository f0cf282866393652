/*
 * The dialogs library's data-binding mapper, as the data-binding compiler would generate it: it
 * turns an inflated dialog layout, recognised by its root tag, into that layout's binding.
 */
package com.elvalia.dialogslib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.databinding.DialogRewardedResultBinding;
import com.elvalia.dialogslib.databinding.DialogslibLanviTecBinding;
import com.elvalia.dialogslib.databinding.DialogslibLanviTecPreviewBinding;
import databinding.DialogslibActionBottomSheetBinding;
import databinding.ItemCrossPromoPreviewSsBinding;
import dialogslib.R;
import ratedialog.DialogPickerOptionsBinding;
import ratedialog.DialogslibItemLanviTecSsBinding;
import ratedialog.DialogslibPlayDetectBinding;
import ratedialog.DialogslibNotificationPermissionBinding;
import ratedialog.RateDialogBinding;

/**
 * Maps an inflated layout to its binding in two steps. The layout resource id selects one of ten
 * internal numbers, and then the root view's tag must match that layout's expected tag string
 * before the matching binding class is built. getLayoutId runs the same table backwards from a
 * tag, and convertBrIdToString has no variable names to give.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The internal numbers start at 1 because SparseIntArray.get returns 0 for an id it does not
     * hold, so 0 can only mean that the layout is not one of these.
     */
    private static final int LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION = 1;
    private static final int LAYOUT_DIALOGPICKEROPTIONS = 2;
    private static final int LAYOUT_DIALOGSLIBRATE = 3;
    private static final int LAYOUT_DIALOGSLIBPLAYDETECT = 4;
    private static final int LAYOUT_DIALOGREWARDEDRESULT = 5;
    private static final int LAYOUT_DIALOGSLIBCROSSPROMO = 6;
    private static final int LAYOUT_DIALOGSLIBCROSSPROMOPREVIEW = 7;
    private static final int LAYOUT_DIALOGSLIBITEMCROSSPROMOSS = 8;
    private static final int LAYOUT_DIALOGSLIBITEMCROSSPROMOPREVIEWSS = 9;
    private static final int LAYOUT_DIALOGSLIBACTIONBOTTOMSHEET = 10;

    /**
     * Sized for the ten layouts added below, so the array needs no growth.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

    static {
        // The table is filled once when the class loads, before any getDataBinder call reads it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_notification_permission, LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_picker_options, LAYOUT_DIALOGPICKEROPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_rate, LAYOUT_DIALOGSLIBRATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_play_detect, LAYOUT_DIALOGSLIBPLAYDETECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rewarded_result, LAYOUT_DIALOGREWARDEDRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_cross_promo, LAYOUT_DIALOGSLIBCROSSPROMO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_cross_promo_preview, LAYOUT_DIALOGSLIBCROSSPROMOPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_item_cross_promo_ss, LAYOUT_DIALOGSLIBITEMCROSSPROMOSS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_item_cross_promo_preview_ss, LAYOUT_DIALOGSLIBITEMCROSSPROMOPREVIEWSS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_action_bottom_sheet, LAYOUT_DIALOGSLIBACTIONBOTTOMSHEET);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id comes back as 0 here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Layouts from anywhere else skip the tag checks and fall through to null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root carries no tag cannot be matched to a binding, so this
            // throws at once rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION:
                    // Each expected tag is the layout name under "layout/" with a "_0" suffix. For
                    // example, a root tagged "layout/dialogslib_rate_0" inflated as
                    // dialogslib_rate gives a RateDialogBinding.
                    if ("layout/dialogslib_notification_permission_0".equals(tag)) {
                        return new DialogslibNotificationPermissionBinding(view, component);
                    }
                    // Under this layout id, a tag from a different layout, or any other value,
                    // throws with the received tag in the message.
                    throw new IllegalArgumentException("The tag for dialogslib_notification_permission is invalid. Received: " + tag);
                case LAYOUT_DIALOGPICKEROPTIONS:
                    if ("layout/dialog_picker_options_0".equals(tag)) {
                        return new DialogPickerOptionsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_picker_options is invalid. Received: " + tag);
                case LAYOUT_DIALOGSLIBRATE:
                    if ("layout/dialogslib_rate_0".equals(tag)) {
                        return new RateDialogBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_rate is invalid. Received: " + tag);
                case LAYOUT_DIALOGSLIBPLAYDETECT:
                    if ("layout/dialogslib_play_detect_0".equals(tag)) {
                        return new DialogslibPlayDetectBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_play_detect is invalid. Received: " + tag);
                case LAYOUT_DIALOGREWARDEDRESULT:
                    if ("layout/dialog_rewarded_result_0".equals(tag)) {
                        return new DialogRewardedResultBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rewarded_result is invalid. Received: " + tag);
                case LAYOUT_DIALOGSLIBCROSSPROMO:
                    // The cross-promo layout is bound by DialogslibLanviTecBinding, a class whose
                    // name does not follow the layout name; the preview and screenshot item cases
                    // below do the same.
                    if ("layout/dialogslib_cross_promo_0".equals(tag)) {
                        return new DialogslibLanviTecBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_cross_promo is invalid. Received: " + tag);
                case LAYOUT_DIALOGSLIBCROSSPROMOPREVIEW:
                    if ("layout/dialogslib_cross_promo_preview_0".equals(tag)) {
                        return new DialogslibLanviTecPreviewBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_cross_promo_preview is invalid. Received: " + tag);
                case LAYOUT_DIALOGSLIBITEMCROSSPROMOSS:
                    if ("layout/dialogslib_item_cross_promo_ss_0".equals(tag)) {
                        return new DialogslibItemLanviTecSsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_item_cross_promo_ss is invalid. Received: " + tag);
                case LAYOUT_DIALOGSLIBITEMCROSSPROMOPREVIEWSS:
                    if ("layout/dialogslib_item_cross_promo_preview_ss_0".equals(tag)) {
                        return new ItemCrossPromoPreviewSsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_item_cross_promo_preview_ss is invalid. Received: " + tag);
                case LAYOUT_DIALOGSLIBACTIONBOTTOMSHEET:
                    if ("layout/dialogslib_action_bottom_sheet_0".equals(tag)) {
                        return new DialogslibActionBottomSheetBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_action_bottom_sheet is invalid. Received: " + tag);
            }
        }
        // Null tells the caller that this mapper does not handle the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array yields no binding instead of an index error.
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first view is passed on, so the binding is built from views[0] alone.
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Each tag here is the same string that getDataBinder checks, so the two methods agree on
        // every layout.
        if ("layout/dialogslib_notification_permission_0".equals(tag)) {
            return R.layout.dialogslib_notification_permission;
        }
        if ("layout/dialog_picker_options_0".equals(tag)) {
            return R.layout.dialog_picker_options;
        }
        if ("layout/dialogslib_rate_0".equals(tag)) {
            return R.layout.dialogslib_rate;
        }
        if ("layout/dialogslib_play_detect_0".equals(tag)) {
            return R.layout.dialogslib_play_detect;
        }
        if ("layout/dialog_rewarded_result_0".equals(tag)) {
            return R.layout.dialog_rewarded_result;
        }
        if ("layout/dialogslib_cross_promo_0".equals(tag)) {
            return R.layout.dialogslib_cross_promo;
        }
        if ("layout/dialogslib_cross_promo_preview_0".equals(tag)) {
            return R.layout.dialogslib_cross_promo_preview;
        }
        if ("layout/dialogslib_item_cross_promo_ss_0".equals(tag)) {
            return R.layout.dialogslib_item_cross_promo_ss;
        }
        if ("layout/dialogslib_item_cross_promo_preview_ss_0".equals(tag)) {
            return R.layout.dialogslib_item_cross_promo_preview_ss;
        }
        if ("layout/dialogslib_action_bottom_sheet_0".equals(tag)) {
            return R.layout.dialogslib_action_bottom_sheet;
        }
        // 0 marks a tag that is not one of these ten layouts.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // None of these layouts declares a variable, so no local id has a name.
        return null;
    }
}
