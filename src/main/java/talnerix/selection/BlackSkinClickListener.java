/*
 * Click handler for one person row. It passes "black skin" and the captured data to the holder's
 * updateSkinColor, then notifies the holder's callback with a SkinSelected event for that data.
 * The holder and data are set once in the constructor.
 */
package talnerix.selection;

import android.view.View;

import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent;
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonAdapter.EditPersonViewHolder;
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class BlackSkinClickListener implements View.OnClickListener {

    public final EditPersonViewHolder adapter;

    public final SelectEditPersonData person;

    public BlackSkinClickListener(EditPersonViewHolder adapter, SelectEditPersonData person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public final void onClick(View v) {
        EditPersonViewHolder holder = adapter;
        SelectEditPersonData data = person;
        holder.updateSkinColor("black skin", data);
        Function1<Object, Unit> c = holder.callback;
        // A null callback only skips the event, and the color change has already been applied.
        if (c != null) {
            c.invoke(new SelectEditAdapterEvent.SkinSelected(data));
        }
    }

}
