/*
 * Holds a ViewObserver given at construction and, when run, passes it to a static ViewObserver
 * call, so that call can be handed to any executor.
 */
package app.events.suggested;

import com.facebook.appevents.suggestedevents.ViewObserver;

public final class ViewObserverRunner implements Runnable {

    public final ViewObserver observer;

    public ViewObserverRunner(ViewObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        ViewObserver.a(observer);
    }
}
