/*
 * Sets the tab indicator drawable's horizontal bounds while swiping between two tabs and keeps its
 * top and bottom unchanged. Each edge gets its own easing fraction from progress f, one from sin
 * and one from 1 − cos of f·π/2. That fraction goes to b_2.c together with that edge's coordinate
 * on the start tab and on the end tab.
 */
package app.tabs.animation;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

import y7.b_2;

public final class TabSlideIndicator extends a_2 {

    @Override
    public final void b(TabLayout tabLayout, View view, View view2, float f, @NonNull Drawable drawable) {
        RectF a2 = a(tabLayout, view);
        RectF a3 = a(tabLayout, view2);
        float sin;
        float cos;
        // When moving right, the left edge gets the 1 − cos curve and the right edge the sin
        // curve, and moving left swaps them. At f = 0.5 the fractions are about 0.293 and 0.707,
        // and both are 0 at f = 0 and 1 at f = 1.
        if (a2.left < a3.left) {
            double d = f * 3.141592653589793d / 2.0d;
            sin = (float) (1.0d - Math.cos(d));
            cos = (float) Math.sin(d);
        } else {
            double d2 = f * 3.141592653589793d / 2.0d;
            sin = (float) Math.sin(d2);
            cos = (float) (1.0d - Math.cos(d2));
        }
        drawable.setBounds(b_2.c(sin, (int) a2.left, (int) a3.left), drawable.getBounds().top, b_2.c(cos, (int) a2.right, (int) a3.right), drawable.getBounds().bottom);
    }

}
