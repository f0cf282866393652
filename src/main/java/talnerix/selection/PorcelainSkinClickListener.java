/*
 * Click handler tied to one person row. It passes the label "porcelain skin" and the row's data to
 * the holder's updateSkinColor. Then, if the holder has a callback, it sends a SkinSelected event
 * with the same data. Both references are final, so the listener stays bound to the data given at
 * construction.
 */
package talnerix.selection;

import android.view.View;

import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent;
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonAdapter.EditPersonViewHolder;
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class PorcelainSkinClickListener implements View.OnClickListener {

    public final EditPersonViewHolder adapter;

    public final SelectEditPersonData person;

    public PorcelainSkinClickListener(EditPersonViewHolder adapter, SelectEditPersonData person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public final void onClick(View v) {
        EditPersonViewHolder holder = adapter;
        SelectEditPersonData data = person;
        holder.updateSkinColor("porcelain skin", data);
        Function1<Object, Unit> c = holder.callback;
        // With no callback set, the color still updates but no event is sent.
        if (c != null) {
            c.invoke(new SelectEditAdapterEvent.SkinSelected(data));
        }
    }

}
