/*
 * Constraint widget that owns a list of child widgets. G clears the list before the superclass G
 * runs. J passes the listener to this widget first and then to every child.
 */
package x;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class c_2 extends ConstraintWidget {

    public ArrayList<ConstraintWidget> widgets = new ArrayList<>();

    @Override
    public void G() {
        this.widgets.clear();
        super.G();
    }

    /**
     * Walks the list and recurses into any child that is itself a c_2, returning at once when the
     * list is null.
     */
    public void resetGroups() {
        ArrayList<ConstraintWidget> arrayList = this.widgets;
        if (arrayList == null) {
            return;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget constraintWidget = this.widgets.get(i);
            if (constraintWidget instanceof c_2) {
                ((c_2) constraintWidget).resetGroups();
            }
        }
    }

    @Override
    public final void J(v.a_2 systemListener) {
        super.J(systemListener);
        // The size is read once, so children added during the loop are not given the listener.
        int size = this.widgets.size();
        for (int i = 0; i < size; i++) {
            this.widgets.get(i).J(systemListener);
        }
    }
}
