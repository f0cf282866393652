/*
 * Constraint widget that keeps a growable array of other widgets, added through a, cleared by b
 * and rebuilt by j from a source b_2 through a copy map. resolveWidgets registers every held
 * widget in the container's list without duplicates, then calls h_2.a on each with i and
 * layoutElement. widgetCount marks the used prefix of widgets, and slots past it are null or
 * stale.
 */
package x;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.h_2;
import androidx.constraintlayout.core.widgets.analyzer.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class b_2 extends ConstraintWidget implements a_2 {

    public ConstraintWidget[] widgets;
    public int widgetCount;

    /**
     * It makes two passes, so every widget is in myContainer.a before the first h_2.a call runs.
     */
    public final void resolveWidgets(int i, n_2 myContainer, ArrayList layoutElement) {
        int i2 = 0;
        for (int i3 = 0; i3 < this.widgetCount; i3++) {
            ConstraintWidget constraintWidget = this.widgets[i3];
            ArrayList<ConstraintWidget> arrayList = myContainer.a;
            // contains is a linear scan that keeps a widget from being listed twice.
            if (!arrayList.contains(constraintWidget)) {
                arrayList.add(constraintWidget);
            }
        }
        while (i2 < this.widgetCount) {
            h_2.a(this.widgets[i2], i, layoutElement, myContainer);
            i2++;
        }
    }

    @Override
    public final void a(ConstraintWidget constraintWidget) {
        // Null and the widget itself are ignored.
        if (constraintWidget == this || constraintWidget == null) {
            return;
        }
        int i = this.widgetCount + 1;
        ConstraintWidget[] constraintWidgetArr = this.widgets;
        // Capacity doubles when full, so with the initial 4 slots the fifth add grows the array to
        // 8.
        if (i > constraintWidgetArr.length) {
            this.widgets = (ConstraintWidget[]) Arrays.copyOf(constraintWidgetArr, constraintWidgetArr.length * 2);
        }
        ConstraintWidget[] constraintWidgetArr2 = this.widgets;
        int i2 = this.widgetCount;
        constraintWidgetArr2[i2] = constraintWidget;
        this.widgetCount = i2 + 1;
    }

    @Override
    public final void b() {
        this.widgetCount = 0;
        // The slots are nulled as well as the count reset, so the array no longer references
        // removed widgets.
        Arrays.fill(this.widgets, (Object) null);
    }

    @Override
    public void c() {
    }

    public b_2() {
        this.widgets = new ConstraintWidget[4];
        this.widgetCount = 0;
    }

    @Override
    public void j(ConstraintWidget constraintWidget, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.j(constraintWidget, hashMap);
        // The source must be a b_2. Each held widget is looked up in hashMap, and a missing
        // mapping yields null, which a skips, so the copy can hold fewer widgets.
        b_2 source = (b_2) constraintWidget;
        this.widgetCount = 0;
        int i = source.widgetCount;
        for (int i2 = 0; i2 < i; i2++) {
            a(hashMap.get(source.widgets[i2]));
        }
    }
}
