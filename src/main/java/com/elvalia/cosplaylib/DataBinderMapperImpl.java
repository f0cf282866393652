/*
 * Data-binding registry of the avatar library: maps the layouts of its three activities to their
 * binding classes by layout id and by root tag.
 */
package com.elvalia.cosplaylib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.ContainerBinding;
import app.databinding2.OverlayBinding;
import databinding.ActivityUploadBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import res.Layout;

/**
 * Maps this library's layouts to binding classes in two directions: layout id to a new binding in
 * getDataBinder, and root tag to layout id in getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * mean "not one of these layouts" at the check below.
     */
    private static final int LAYOUT_ACTIVITYAIAVATAR = 1;
    private static final int LAYOUT_ACTIVITYHISTORY = 2;
    private static final int LAYOUT_ACTIVITYUPLOAD = 3;

    /**
     * Translates resource layout ids into the local ids that the switch in getDataBinder uses; the
     * capacity of 3 matches the three entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(Layout.activity_ai_avatar, LAYOUT_ACTIVITYAIAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(Layout.activity_history, LAYOUT_ACTIVITYHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(Layout.activity_upload, LAYOUT_ACTIVITYUPLOAD);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a layout id from another module is not in the table, so get returns 0, the
        // check fails and the method returns null because this mapper has no binding for it.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root view's tag records which layout file was inflated, so a root without a tag
            // cannot be matched to a binding class.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYAIAVATAR:
                    // Each layout accepts only its "_0" tag. Any other tag on a known layout
                    // throws instead of returning null.
                    if ("layout/activity_ai_avatar_0".equals(tag)) {
                        return new ContainerBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for activity_ai_avatar is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYHISTORY:
                    if ("layout/activity_history_0".equals(tag)) {
                        return new OverlayBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYUPLOAD:
                    if ("layout/activity_upload_0".equals(tag)) {
                        return new ActivityUploadBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for activity_upload is invalid. Received: " + tag);
            }
        }
        return null;
    }

    /**
     * No layout here is bound from several root views, so every layout id gets null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR id 0 is registered. SparseArray.get returns null for any other id.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The only dependency is the base adapters mapper from androidx.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The lookups are held in nested classes, so their static blocks run the first time sKeys is
     * read, not when the outer class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/activity_ai_avatar_0", Layout.activity_ai_avatar);
            sKeys.put("layout/activity_history_0", Layout.activity_history);
            sKeys.put("layout/activity_upload_0", Layout.activity_upload);
        }
    }
}
