/*
 * Kotlin no-argument function that, when invoked, hands the stored LambdaObserver to
 * disposeObserver. Code that only knows Function0 can use it to end the RxJava subscription.
 */
package com.elvalia.cosplaylib.share.saver;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.LambdaObserver;

import kotlin.jvm.functions.Function0;

public final class SaveBitmapDisposeAction implements Function0 {
    public final Disposable disposable;

    public SaveBitmapDisposeAction(LambdaObserver disposable) {
        this.disposable = disposable;
    }

    @Override
    public final Object invoke() {
        // The field is typed Disposable, but the constructor only accepts a LambdaObserver, so
        // this cast holds.
        return BitmapSaverFlow$saveBitmapAsFlow$1.disposeObserver((LambdaObserver) disposable);
    }
}
