/*
 * Click handler for one person row. It hands "moderate brown skin" and the row's data to the
 * holder's updateSkinColor, then sends a SkinSelected event with the same data through the
 * holder's callback. The final fields tie each listener to the holder and data it was built with.
 */
package talnerix.selection;

import android.view.View;

import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent;
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonAdapter.EditPersonViewHolder;
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ModerateBrownSkinClickListener implements View.OnClickListener {

    public final EditPersonViewHolder adapter;

    public final SelectEditPersonData person;

    public ModerateBrownSkinClickListener(EditPersonViewHolder adapter, SelectEditPersonData person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public final void onClick(View v) {
        EditPersonViewHolder holder = adapter;
        SelectEditPersonData data = person;
        holder.updateSkinColor("moderate brown skin", data);
        Function1<Object, Unit> c = holder.callback;
        // The update runs before the event, and the event is skipped when no callback is attached.
        if (c != null) {
            c.invoke(new SelectEditAdapterEvent.SkinSelected(data));
        }
    }

}
