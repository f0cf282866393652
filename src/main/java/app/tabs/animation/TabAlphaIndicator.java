/*
 * Cross-fades the tab indicator. For progress f below 0.5 it takes the first view's bounds,
 * otherwise the second's, and its alpha comes from b_2.b scaled to 0–255.
 */
package app.tabs.animation;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

import y7.b_2;

public final class TabAlphaIndicator extends a_2 {

    @Override
    public final void b(TabLayout tabLayout, View view, View view2, float f, @NonNull Drawable drawable) {
        View view3;
        if (f < 0.5f) {
            view3 = view;
        } else {
            view3 = view2;
        }
        RectF a2 = a(tabLayout, view3);
        // Below 0.5, b_2.b gets 1, 0 with the range 0–0.5; from 0.5 on it gets 0, 1 with the range
        // 0.5–1.
        float b = f < 0.5f ? b_2.b(1.0f, 0.0f, 0.0f, 0.5f, f) : b_2.b(0.0f, 1.0f, 0.5f, 1.0f, f);
        drawable.setBounds((int) a2.left, drawable.getBounds().top, (int) a2.right, drawable.getBounds().bottom);
        // The int cast truncates, so 1.0 gives 255 and 0.5 gives 127.
        drawable.setAlpha((int) (b * 255.0f));
    }

}
