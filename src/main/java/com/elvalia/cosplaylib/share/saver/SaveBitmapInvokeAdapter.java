/*
 * Bridges a save callback into a coroutine channel: invoke casts each result to SaveResult and
 * passes it, together with the stored channel, to sendResult.
 */
package com.elvalia.cosplaylib.share.saver;

import kotlin.jvm.functions.Function1;

import share.save.SaveResult;

public final class SaveBitmapInvokeAdapter implements Function1 {
    public final kotlinx.coroutines.channels.l_2 channel;

    public SaveBitmapInvokeAdapter(kotlinx.coroutines.channels.l_2 channel) {
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object result) {
        // A result that is not a SaveResult makes this cast throw ClassCastException.
        return BitmapSaverFlow$saveBitmapAsFlow$1.sendResult(channel, (SaveResult) result);
    }
}
