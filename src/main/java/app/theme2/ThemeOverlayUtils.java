/*
 * Wraps a context so a view's material theme overlay, read from its attributes or default style,
 * takes effect, with the view's own theme layered on top. The caller uses the returned context in
 * place of its own. It gets back the original when no overlay is set or that overlay is already
 * applied.
 */
package app.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayUtils {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, androidx.appcompat.R.attr.theme};
    public static final int[] OVERLAY_ATTRS = {com.google.android.material.R.attr.materialThemeOverlay};

    @NonNull
    public static Context wrapWithThemeOverlay(
            @NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // Zero means no overlay was found, and that skips all wrapping below.
        int themeOverlayResId = a.getResourceId(0, 0);
        a.recycle();
        // Avoids a second wrap when the context is already a ContextThemeWrapper carrying this
        // same overlay id, so repeated calls don't stack wrappers.
        boolean wrapped =
                (context instanceof ContextThemeWrapper)
                        && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResId;
        if (themeOverlayResId != 0 && !wrapped) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeOverlayResId);
            // These two attributes are read only from the attribute set, with no default style or
            // default style resource.
            a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int androidThemeResId = a.getResourceId(0, 0);
            int appThemeResId = a.getResourceId(1, 0);
            a.recycle();
            // android:theme wins; the app theme attribute is the fallback.
            androidThemeResId = androidThemeResId != 0 ? androidThemeResId : appThemeResId;
            if (androidThemeResId != 0) {
                wrapper.getTheme().applyStyle(androidThemeResId, true);
            }

            return wrapper;
        } else {
            return context;
        }
    }
}
