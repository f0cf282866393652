/*
 * One listener class serves two unrelated click targets, chosen by kind. Kind 0 passes a floating
 * action view's current state to a callback. Any other kind passes a skin type item to a view
 * holder's item click callback. The handler and subject are cast differently per kind, so the
 * constructor arguments must match the kind or onClick throws ClassCastException.
 */
package com.elvalia.homepagetemplatelib.internal.ui.floatingaction;

import android.view.View;

import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter.SkinTypeData;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import selectskin.adapter.SkinTypeAdapter2;

// Shared click listener; kind selects which handler/subject pair is used.
public final class FloatingActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object handler;
    public final Object subject;

    public FloatingActionClickListener(int kind, Object handler, Object subject) {
        this.kind = kind;
        this.handler = handler;
        this.subject = subject;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FloatingActionState floatingActionState = ((FloatingActionView) this.subject).state;
                ((Function1) this.handler).invoke(floatingActionState);
                return;
            default:
                Function1<Object, Unit> itemClickListener = ((SkinTypeAdapter2.SkinTypeViewHolder) this.handler).getClickListener();
                // The holder's callback may be unset, in which case the click is ignored.
                if (itemClickListener != null) {
                    itemClickListener.invoke((SkinTypeData) this.subject);
                }
                return;
        }
    }
}
