/*
 * Click handler for one person row. It calls the holder's updateSkinColor with "caucasian skin"
 * and the captured data, then reports a SkinSelected event for that data through the holder's
 * callback. Holder and data are fixed when the listener is built.
 */
package talnerix.selection;

import android.view.View;

import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent;
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonAdapter.EditPersonViewHolder;
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class CaucasianSkinClickListener implements View.OnClickListener {

    public final EditPersonViewHolder adapter;

    public final SelectEditPersonData person;

    public CaucasianSkinClickListener(EditPersonViewHolder adapter, SelectEditPersonData person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public final void onClick(View v) {
        EditPersonViewHolder holder = adapter;
        SelectEditPersonData data = person;
        holder.updateSkinColor("caucasian skin", data);
        Function1<Object, Unit> c = holder.callback;
        // The callback is read at click time and may be null, in which case only the update
        // happens.
        if (c != null) {
            c.invoke(new SelectEditAdapterEvent.SkinSelected(data));
        }
    }

}
