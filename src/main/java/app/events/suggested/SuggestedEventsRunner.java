/*
 * Wraps one static SuggestedEventsManager call in a Runnable for later execution.
 */
package app.events.suggested;

import com.facebook.appevents.suggestedevents.SuggestedEventsManager;

public final class SuggestedEventsRunner implements Runnable {
    @Override
    public final void run() {
        SuggestedEventsManager.a();
    }
}
