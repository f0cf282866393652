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

import dialogslib.R;
import ratedialog.DialogPickerOptionsBinding;
import ratedialog.DialogslibNotificationPermissionBinding;
import ratedialog.RateDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION = 1;
    private static final int LAYOUT_DIALOGPICKEROPTIONS = 2;
    private static final int LAYOUT_DIALOGSLIBRATE = 3;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_notification_permission, LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_picker_options, LAYOUT_DIALOGPICKEROPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_rate, LAYOUT_DIALOGSLIBRATE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION:
                    if ("layout/dialogslib_notification_permission_0".equals(tag)) {
                        return new DialogslibNotificationPermissionBinding(view, component);
                    }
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
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/dialogslib_notification_permission_0".equals(tag)) {
            return R.layout.dialogslib_notification_permission;
        }
        if ("layout/dialog_picker_options_0".equals(tag)) {
            return R.layout.dialog_picker_options;
        }
        if ("layout/dialogslib_rate_0".equals(tag)) {
            return R.layout.dialogslib_rate;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
