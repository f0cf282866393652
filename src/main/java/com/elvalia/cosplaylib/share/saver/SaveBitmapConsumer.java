/*
 * RxJava Consumer that forwards each emitted save result to the wrapped function through
 * invokeCallback. The constructor accepts only a SaveBitmapInvokeAdapter.
 */
package com.elvalia.cosplaylib.share.saver;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SaveBitmapConsumer implements Consumer {
    public final Function1 function;

    public SaveBitmapConsumer(SaveBitmapInvokeAdapter function) {
        this.function = function;
    }

    @Override
    public final void accept(Object result) {
        BitmapSaverFlow$saveBitmapAsFlow$1.invokeCallback(function, result);
    }
}
